// Stand-in for Minecraft's BlockHitResult (class_3965): method_17783 is the type, method_17777 the block.
package net.minecraft;

public record class_3965(class_239.class_240 method_17783, class_2338 method_17777) implements class_239 {}
