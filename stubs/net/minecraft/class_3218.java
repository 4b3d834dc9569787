// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	public class_3218(MinecraftServer server, class_2960 id) {
		super(server, id, false);
	}

	public void method_14166(class_3222 viewer, String particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		viewer.show("particles " + particle + " x" + count + " at " + x + ", " + y + ", " + z);
	}

	/** A chunk is loaded while a player in this world is within 10 chunks of it. */
	public boolean method_22340(class_2338 pos) {
		return players().anyMatch(p -> Math.abs((p.method_24515().method_10263() >> 4) - (pos.method_10263() >> 4)) <= 10
				&& Math.abs((p.method_24515().method_10260() >> 4) - (pos.method_10260() >> 4)) <= 10);
	}
}
