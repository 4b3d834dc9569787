// Stand-in for Minecraft's FluidState (class_3610): method_15769 is isEmpty.
package net.minecraft;

public record class_3610(boolean method_15769) {}
