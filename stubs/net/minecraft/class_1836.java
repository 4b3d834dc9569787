// Stand-in for Minecraft's TooltipContext (class_1836): method_8035 is isAdvanced.
package net.minecraft;

public record class_1836(boolean method_8035) {}
