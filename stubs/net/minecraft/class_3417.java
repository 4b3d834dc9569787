// Stand-in for Minecraft's SoundEvents (class_3417), each a label.
package net.minecraft;

public final class class_3417 {
	public static final String field_19344 = "cancel";
	public static final String field_15045 = "charge";
	public static final String field_14879 = "teleport";
	public static final String field_14891 = "start";
}
