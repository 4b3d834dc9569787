// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3222(String name, class_1937 world, class_243 pos) {
		super(name, world, pos);
	}

	/**
	 * Only sets the fields, unlike Minecraft's teleport, which also notifies the client.
	 */
	public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.pos = new class_243(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
	}
}
