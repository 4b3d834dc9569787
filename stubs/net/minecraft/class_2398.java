// Stand-in for Minecraft's ParticleTypes (class_2398), each a label.
package net.minecraft;

public final class class_2398 {
	public static final String field_11214 = "portal";
	public static final String field_11207 = "end_rod";
}
