// Stand-in for Minecraft's World (class_1937): flat, stone below y 64 and air above unless set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
	public final boolean field_9236;
	public final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final MinecraftServer server;
	private final class_5321<class_1937> key;

	public class_1937(MinecraftServer server, class_2960 id, boolean isClient) {
		this.server = server;
		this.key = new class_5321<>(new class_2960("minecraft", "dimension"), id);
		this.field_9236 = isClient;
	}

	Stream<class_3222> players() {
		return server.method_3760().players.stream().filter(p -> p.world == this);
	}

	public long method_8510() {
		return server.time;
	}

	public void method_8396(class_1657 except, class_2338 pos, String sound, class_3419 category, float volume, float pitch) {
		String line = "sound " + sound + " at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
		System.out.println(line);
		players().filter(p -> p != except).forEach(p -> p.seen.add(line));
	}

	/** Walks the ray from start to end and hits the first stone or plant. */
	public class_3965 method_17742(class_3959 context) {
		class_243 step = context.end().method_1019(context.start().method_1021(-1)).method_1021(0.001);
		// The ray is sampled at 1001 evenly spaced points rather than walked block by block as in
		// Minecraft, so a corner it only clips can be skipped.
		for (int i = 0; i <= 1000; i++) {
			class_2338 pos = class_2338.floored(context.start().method_1019(step.method_1021(i)));
			class_2680 state = method_8320(pos);
			if (state == class_2680.stone || state == class_2680.plant) return new class_3965(class_239.class_240.field_1332, pos);
		}
		return new class_3965(class_239.class_240.field_1333, class_2338.floored(context.end()));
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, pos.method_10264() < 64 ? class_2680.stone : class_2680.air);
	}

	public class_3610 method_8316(class_2338 pos) {
		return new class_3610(method_8320(pos) != class_2680.water);
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}
}
