// Stand-in for Minecraft's server: its two worlds, its players and the one clock.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
	public final Map<String, class_3218> worlds = new HashMap<>();
	private final class_3324 playerManager = new class_3324();
	public long time;

	public MinecraftServer() {
		for (String name : new String[] {"overworld", "the_nether"}) {
			class_2960 id = new class_2960("minecraft", name);
			worlds.put(id.toString(), new class_3218(this, id));
		}
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	/** The player of that name, who joins at 0.5 64 0.5 in the overworld if not on the server. */
	public class_3222 player(String name) {
		for (class_3222 player : playerManager.players) {
			if (player.name.equals(name)) return player;
		}
		class_3222 player = new class_3222(name, worlds.get("minecraft:overworld"), new class_243(0.5, 64, 0.5));
		playerManager.players.add(player);
		return player;
	}

	public void tick() {
		ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
		time++;
	}
}
