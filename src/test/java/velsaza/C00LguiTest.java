/*
 * Tests the mod's teleport item end to end against the stub server. Main.loadMod runs the mod's
 * entrypoints once for the class, which registers the item and whatever reacts to server ticks.
 * Each test gets a fresh server, because JUnit makes a new instance per test, so its clock starts
 * at zero. join ticks that server once and hands Steve, standing at SPAWN, a new stack of the
 * item. The helpers drive the item's use directly, and each outcome is read back from the stack's
 * NBT, Steve's position or the last line he was shown.
 */
package velsaza;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import velsaza.item.C00LguiItem;

class C00LguiTest {
	static final class_1269 SUCCESS = class_1269.field_5812, FAIL = class_1269.field_5814;
	/**
	 * This is where MinecraftServer.player places anyone who joins, so a fresh Steve already
	 * stands here.
	 */
	static final class_243 SPAWN = new class_243(0.5, 64, 0.5);
	static List<Object> loaded;
	static class_1792 item;
	final MinecraftServer server = new MinecraftServer();
	class_3222 steve;

	@BeforeAll
	static void start() throws Exception {
		// This runs once for all tests, because the event listeners it adds are static and loading
		// again per test would add them twice.
		loaded = Main.loadMod();
		item = class_7923.field_41178.entries.get("c00lgui-2dcvqram:velsaza");
	}

	@BeforeEach
	void join() {
		// A tick with nobody on the server drops the teleports that earlier tests left pending.
		server.tick();
		// Steve is created here each time, because the server is new for every test.
		steve = server.player("Steve");
		steve.main = new class_1799(item);
	}

	class_1269 use(class_1657 player, class_1268 hand) {
		// The item is taken from whatever stack the hand holds, so an empty hand reaches the stub
		// Item.use and passes.
		return player.method_5998(hand).method_7909().method_7836(player.world, player, hand).result();
	}

	class_1269 use() {
		return use(steve, class_1268.field_5808);
	}

	/** Sneak + right-click looking straight down from x y z. */
	class_1269 place(double x, double y, double z) {
		steve.pos = new class_243(x, y, z);
		// With pitch 90 the ray starts at the eyes, 1.62 above y 64, and meets the stub world's
		// first stone at y 63, so the clicked block is the one below the feet.
		steve.pitch = 90;
		steve.sneaking = true;
		class_1269 result = use();
		// Sneaking is reset so that a later use() is a plain right-click.
		steve.sneaking = false;
		return result;
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	/** Right-click at the spawn point, then wait out the delay. */
	void teleport() {
		steve.pos = SPAWN;
		use();
		// 121 ticks are needed: the test below shows the player still in place after 120 and moved
		// on the next tick.
		tick(121);
	}

	String last() {
		// This throws if nothing has been shown yet.
		return steve.seen.get(steve.seen.size() - 1);
	}

	List<String> tooltip(boolean advanced) {
		List<class_2561> lines = new ArrayList<>();
		item.method_7851(steve.main, steve.world, lines, new class_1836(advanced));
		// The stub's Text.toString joins the plain text of each part, so formatting is dropped
		// from the strings compared.
		return lines.stream().map(Object::toString).toList();
	}

	@Test
	void startRegistersTheItemInTheToolsTab() {
		assertInstanceOf(C00LguiItem.class, item);
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		// Invoking the tools tab's event collects exactly what the mod's listeners add.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
		assertEquals(List.of(item), entries.items);
		// loadMod lists main entrypoints before client ones, so the client class sits at index 1
		// behind one earlier entrypoint.
		assertInstanceOf(C00LguiClient.class, loaded.get(1));
	}

	@Test
	void sneakUseStoresNumberedPointsOneAboveTheClickedBlock() {
		assertEquals(SUCCESS, place(10.5, 64, 10.5));
		assertEquals(SUCCESS, place(3.5, 64, -2.5));
		// Flooring the feet at 3.5, 64, -2.5 gives 3, 64, -3: the clicked block is at y 63 and the
		// point is one above it.
		assertEquals("Steve: Teleport point placed at 3, 64, -3.", last());
		class_2487 nbt = steve.main.nbt, latest = nbt.method_10562("TeleportPos");
		assertEquals(2, nbt.method_10550("TeleportPointsCount"));
		assertEquals(10, nbt.method_10562("TP_1").method_10550("x"));
		// The compound stub has no equals, so the latest point is matched to TP_2 by its printed
		// form.
		assertEquals(nbt.method_10562("TP_2").toString(), latest.toString());
		assertEquals(List.of(3, 64, -3), List.of(latest.method_10550("x"), latest.method_10550("y"), latest.method_10550("z")));
		assertEquals(steve.method_5845(), latest.method_10558("ownerUUID"));
		assertEquals("minecraft:overworld", latest.method_10558("world"));
		assertEquals("minecraft:overworld", nbt.method_10558("TeleportWorld"));
	}

	@Test
	void useTeleportsAfterSixSecondsStandingStillThenCoolsDown() {
		place(10.5, 64, 10.5);
		steve.pos = SPAWN;
		// The world is young: a stack that never teleported has no cooldown.
		assertEquals(SUCCESS, use());
		// join's tick made the clock 1 for this use; after 120 more ticks it reads 121 and Steve
		// has not moved.
		tick(120);
		assertEquals(SPAWN, steve.pos);
		server.tick();
		assertEquals(new class_243(10.5, 64, 10.5), steve.pos);
		assertEquals("Steve: Teleported to 10, 64, 10.", last());
		// The teleport ran in the tick that began at clock 121, and this use comes at 271, which
		// is 150 ticks or 7.5 s later. That leaves 27.5 s of the 35 s cooldown, shown as 27s.
		tick(149);
		assertEquals(FAIL, use());
		assertEquals("Steve [action bar]: Teleport on cooldown — 27s remaining.", last());
	}

	@Test
	void tooltipShowsTheLastPointAndAdvancedLines() {
		List<String> lines = tooltip(false);
		assertEquals(7, lines.size());
		assertEquals("• Right-click: Begin 6s delayed teleport to last point (35s cooldown)", lines.get(3));
		place(10.5, 64, 10.5);
		// The seventh line names the stored point, floored from 10.5 to 10.
		assertEquals("Last point: 10, 64, 10", tooltip(false).get(6));
		assertEquals(List.of("", "Stack Size: 1 (Non-stackable)", "Mod: C00Lgui"), tooltip(true).subList(9, 12));
		assertTrue(item.method_7886(steve.main));
	}

	@Test
	void sneakUseRefusesNoBlockInReachAndANonSolidBlock() {
		// From y 100 the eyes are at 101.62, more than 37 blocks above the top of the stone, so
		// the expected miss means the item's ray ends short of it.
		assertEquals(FAIL, place(0.5, 100, 0.5));
		assertEquals("Steve [action bar]: No block targeted.", last());
		// The stub ray stops at a plant, but only stone counts as solid, so the click hits and is
		// refused.
		steve.world.blocks.put(new class_2338(0, 63, 0), class_2680.plant);
		assertEquals(FAIL, place(0.5, 64, 0.5));
		assertEquals("Steve [action bar]: Invalid target — must click a solid block.", last());
		// Neither refusal creates NBT on the stack.
		assertNull(steve.main.nbt);
	}

	@Test
	void useRefusesNoPointAnotherPlayersPointAndAnotherWorld() {
		assertEquals(FAIL, use());
		assertEquals("Steve [action bar]: No teleport point placed. Shift+Right Click to place one.", last());
		place(10.5, 64, 10.5);
		class_3222 alex = server.player("Alex");
		// Alex holds the very stack Steve marked, whose ownerUUID is Steve's.
		alex.main = steve.main;
		assertEquals(FAIL, use(alex, class_1268.field_5808));
		assertEquals("Alex [action bar]: Cannot use another player's teleport point.", alex.seen.get(alex.seen.size() - 1));
		// Steve stays put; only his world changes to the nether.
		steve.world = server.worlds.get("minecraft:the_nether");
		assertEquals(FAIL, use());
		assertEquals("Steve [action bar]: Teleport point is in a different dimension.", last());
	}

	@Test
	void movingMoreThanAQuarterBlockCancelsWithoutCooldown() {
		place(10.5, 64, 10.5);
		steve.pos = SPAWN;
		use();
		String canceled = "Steve [action bar]: Teleport canceled due to movement.";
		// This is 0.2 blocks from where the use began, which is within a quarter block.
		steve.pos = new class_243(0.7, 64, 0.5);
		server.tick();
		assertFalse(steve.seen.contains(canceled));
		// This is 0.26 blocks away, just past a quarter, so this tick cancels.
		steve.pos = new class_243(0.76, 64, 0.5);
		server.tick();
		assertTrue(steve.seen.contains(canceled));
		// A full teleport right after the cancel succeeds, so canceling set no cooldown.
		teleport();
		assertEquals(new class_243(10.5, 64, 10.5), steve.pos);
	}

	@Test
	void delayEndRefusesWithoutTheItemInAnotherWorldOrAnUnloadedChunk() {
		place(10.5, 64, 10.5);
		class_1799 stack = steve.main;
		steve.pos = SPAWN;
		use();
		// The off hand holds air, so the main hand no longer has the item when the delay ends.
		steve.main = steve.off;
		tick(121);
		assertEquals("Steve [action bar]: Teleport canceled — you must hold c00lgui in main hand.", last());
		steve.main = stack;
		steve.pos = SPAWN;
		use();
		steve.world = server.worlds.get("minecraft:the_nether");
		tick(121);
		assertEquals("Steve [action bar]: Teleport point is in a different dimension.", last());
		steve.world = server.worlds.get("minecraft:overworld");
		// Floored x 180 is in chunk 11 and the point's x 10 is in chunk 0. The stub loads only
		// chunks within 10 of a player, and Steve is the only player in the overworld.
		steve.pos = new class_243(180.5, 64, 0.5);
		use();
		tick(121);
		assertEquals("Steve [action bar]: Teleport blocked — destination chunk is not loaded.", last());
	}

	@Test
	void obstructedPointIsLiftedToTheFirstFreePlaceUpToFiveAbove() {
		place(10.5, 64, 10.5);
		// Stone from y 64 to 69 fills the point and every place up to five above it.
		for (int y = 64; y < 70; y++) steve.world.blocks.put(new class_2338(10, y, 10), class_2680.stone);
		teleport();
		assertEquals("Steve [action bar]: Teleport blocked — destination obstructed.", last());
		// Clearing y 69, five above the point, makes that the first free place.
		steve.world.blocks.remove(new class_2338(10, 69, 10));
		teleport();
		assertEquals(new class_243(10.5, 69, 10.5), steve.pos);
	}

	@Test
	void aPlayerWhoLeftIsDroppedWithoutAMessage() {
		place(10.5, 64, 10.5);
		steve.pos = SPAWN;
		use();
		int shown = steve.seen.size();
		// The tick with Steve off the list runs while his teleport is pending; the silence after
		// he returns shows it was dropped rather than kept.
		server.method_3760().players.remove(steve);
		server.tick();
		server.method_3760().players.add(steve);
		tick(121);
		assertEquals(shown, steve.seen.size());
		assertEquals(SPAWN, steve.pos);
	}

	@Test
	void offHandPassesAndAClientWorldSucceedsStoringNothing() {
		steve.off = steve.main;
		// Using from the off hand gives PASS even though that hand holds the item.
		assertEquals(class_1269.field_5811, use(steve, class_1268.field_5810));
		// In a client-side world, placement reports SUCCESS but writes nothing to the stack.
		steve.world = new class_1937(server, new class_2960("minecraft", "overworld"), true);
		assertEquals(SUCCESS, place(0.5, 64, 0.5));
		assertNull(steve.main.nbt);
	}
}
