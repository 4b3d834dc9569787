// Stand-in for Minecraft's PlayerEntity (class_1657), with the entity members the mod calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 {
	public final String name;
	/** What this player was shown: messages, sounds and particles, as printed. */
	public final List<String> seen = new ArrayList<>();
	public class_1937 world;
	public class_243 pos;
	public float yaw, pitch;
	public boolean sneaking;
	public class_1799 main = new class_1799(class_1799.AIR), off = new class_1799(class_1799.AIR);

	public class_1657(String name, class_1937 world, class_243 pos) {
		this.name = name;
		this.world = world;
		this.pos = pos;
	}

	void show(String line) {
		System.out.println(line);
		seen.add(line);
	}

	public class_1799 method_5998(class_1268 hand) {
		return hand == class_1268.field_5808 ? main : off;
	}

	public class_1799 method_6047() {
		return main;
	}

	public boolean method_5715() {
		return sneaking;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		show(name + (overlay ? " [action bar]: " : ": ") + message);
	}

	public class_243 method_33571() {
		// The eyes are always 1.62 above the feet, sneaking or not; in Minecraft a sneaking
		// player's eyes sit lower.
		return new class_243(pos.x(), pos.y() + 1.62, pos.z());
	}

	/** Yaw 0 faces +Z, yaw 90 faces -X, pitch 90 looks straight down. */
	public class_243 method_5828(float tickDelta) {
		double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
		return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
	}

	/** The offline-mode UUID of the name. */
	public UUID method_5667() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String method_5845() {
		return method_5667().toString();
	}

	public class_1937 method_37908() {
		return world;
	}

	public class_243 method_19538() {
		return pos;
	}

	public class_2338 method_24515() {
		return class_2338.floored(pos);
	}

	public double method_23317() {
		return pos.x();
	}

	public double method_23318() {
		return pos.y();
	}

	public double method_23321() {
		return pos.z();
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}
}
