// Stand-in for the game: a console host that loads the mod through fabric.mod.json and plays typed commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Unlike Minecraft's server Main, which starts a dedicated server, this reads console commands and
 * applies them to one in-memory server and player.
 */
public class Main {
	/** Creates each main entrypoint and calls onInitialize, then each client one; returns them in that order. */
	public static List<Object> loadMod() throws Exception {
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
				Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
		List<Object> loaded = new ArrayList<>();
		// Every main entrypoint runs before any client one, whereas Fabric Loader on a dedicated
		// server would skip the client entrypoints entirely.
		for (String side : new String[] {"main", "client"}) {
			for (JsonElement name : entrypoints.getAsJsonArray(side)) {
				Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
				if (side.equals("main")) ((ModInitializer) entrypoint).onInitialize();
				else ((ClientModInitializer) entrypoint).onInitializeClient();
				loaded.add(entrypoint);
			}
		}
		return loaded;
	}

	public static void main(String[] args) throws Exception {
		loadMod();
		MinecraftServer server = new MinecraftServer();
		class_3222 player = server.player("Player");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			String[] a = line.trim().split("\\s+");
			class_1937 world = player.world;
			class_1799 stack = player.main;
			switch (a[0]) {
				case "player" -> player = server.player(a[1]);
				case "leave" -> server.method_3760().players.remove(player);
				case "give" -> player.main = new class_1799(class_7923.field_41178.entries.getOrDefault(a[1], class_1799.AIR));
				case "pass" -> {
					server.player(a[1]).main = stack;
					player.main = new class_1799(class_1799.AIR);
				}
				case "swap" -> {
					player.main = player.off;
					player.off = stack;
				}
				case "creative" -> {
					FabricItemGroupEntries entries = new FabricItemGroupEntries();
					ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
					class_7923.field_41178.entries.forEach((id, item) -> {
						if (entries.items.contains(item)) System.out.println(id);
					});
				}
				case "tp" -> {
					player.pos = new class_243(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
					if (a.length > 5) {
						player.yaw = Float.parseFloat(a[4]);
						player.pitch = Float.parseFloat(a[5]);
					}
				}
				case "dim" -> player.world = server.worlds.get(a[1]);
				case "block" -> world.blocks.put(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), class_2680.valueOf(a[4]));
				case "sneak" -> player.sneaking = a[1].equals("on");
				case "use" -> {
					class_1268 hand = a.length > 1 ? class_1268.field_5810 : class_1268.field_5808;
					System.out.println("use: " + player.method_5998(hand).method_7909().method_7836(world, player, hand).result());
				}
				case "tick" -> {
					for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) server.tick();
				}
				case "tooltip" -> {
					List<class_2561> tooltip = new ArrayList<>();
					stack.method_7909().method_7851(stack, world, tooltip, new class_1836(a.length > 1));
					tooltip.forEach(System.out::println);
					if (stack.method_7909().method_7886(stack)) System.out.println("glint");
				}
				case "nbt" -> System.out.println(stack.nbt == null ? "{}" : stack.nbt);
				default -> System.out.println("Unknown command: " + a[0]);
			}
		}
	}
}
