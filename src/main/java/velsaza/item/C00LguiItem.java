/*
 * Implements a single-stack item that stores teleport points in its own NBT and moves its holder
 * to the newest one after a delay. A sneaking use casts a 5-block ray, appends a point as TP_n and
 * copies it to TeleportPos. A plain use checks cooldown, owner and dimension, then queues a
 * PendingTeleport in a static map keyed by player UUID. onServerTick handles each queued entry: it
 * cancels on movement, plays effects every 10 ticks and, after 120 ticks, rechecks hand, dimension
 * and destination before moving the player. It then stamps LastTeleport on the held stack, which
 * the next use reads for the 700-tick cooldown.
 */
package velsaza.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

public class C00LguiItem extends class_1792 {
	/**
	 * Top-level stack keys: TeleportPos holds the newest point compound, TeleportWorld its
	 * dimension id string, and LastTeleport the world time of the last completed teleport.
	 */
	private static final String TELEPORT_POS_KEY = "TeleportPos";
	private static final String TELEPORT_WORLD_KEY = "TeleportWorld";
	private static final String LAST_TELEPORT_KEY = "LastTeleport";
	/**
	 * Compared with world-time differences, e.g. last=1000 allows another use once time reaches
	 * 1700.
	 */
	private static final int TELEPORT_COOLDOWN_TICKS = 700;  // 35s * 20
	private static final int TELEPORT_DELAY_TICKS = 120;     // 6s * 20
	/**
	 * The count of appended points; each new point goes under TP_ plus the incremented count, so
	 * the first is TP_1.
	 */
	private static final String TELEPORT_POINTS_COUNT_KEY = "TeleportPointsCount";
	private static final String TELEPORT_POINT_PREFIX = "TP_";

	// Track pending teleports: UUID -> PendingTeleport
	private static final Map<UUID, PendingTeleport> PENDING_TELEPORTS = new HashMap<>();

	/**
	 * Snapshot taken at queueing: startTime is the world time then, startPos the exact position
	 * for the movement check, and worldKey the dimension id rechecked on completion.
	 */
	private static class PendingTeleport {
		final UUID playerUuid;
		final String worldKey;
		final class_2338 target;
		final long startTime;
		final class_243 startPos;

		PendingTeleport(UUID uuid, String worldKey, class_2338 target, long startTime, class_243 startPos) {
			this.playerUuid = uuid;
			this.worldKey = worldKey;
			this.target = target;
			this.startTime = startTime;
			this.startPos = startPos;
		}
	}

	/**
	 * Server-side ticker to:
	 *  - Cancel pending teleports if player moves or unequips
	 *  - Complete pending teleports once the delay has passed
	 */
	public static void onServerTick(MinecraftServer server) {
		// Keeps the per-tick cost to one map check when nothing is queued.
		if (PENDING_TELEPORTS.isEmpty()) return;
		// Removals are collected and applied after the loop, because removing from the HashMap
		// while iterating its values view would throw ConcurrentModificationException.
		List<UUID> toRemove = new ArrayList<>();

		for (PendingTeleport pending : PENDING_TELEPORTS.values()) {
			// Entries whose player is no longer found by UUID are dropped silently.
			class_3222 player = server.method_3760().method_14602(pending.playerUuid);
			if (player == null) {
				toRemove.add(pending.playerUuid);
				continue;
			}

			class_1937 world = player.method_37908();
			// Time is read from the player's current world, so the delay counts that world's
			// ticks.
			long now = world.method_8510();

			// Cancel if player moved > 0.25 blocks
			if (player.method_19538().method_1025(pending.startPos) > 0.0625) {
				// The 0.0625 threshold is a squared distance (0.25 squared), so moving more than a
				// quarter block from startPos in any direction cancels.
				player.method_7353(class_2561.method_43470("Teleport canceled due to movement.")
						.method_27692(class_124.field_1061), true);
				world.method_8396(null, player.method_24515(),
						class_3417.field_19344, class_3419.field_15248,
						0.6f, 0.9f);
				toRemove.add(pending.playerUuid);
				continue;
			}

			// Light particle effect every 10 ticks
			if ((now - pending.startTime) % 10 == 0) {
				// Runs when elapsed ticks are a multiple of 10, e.g. start 500 gives effects at
				// 510, 520 and so on; particles need a class_3218, but the sound plays either way.
				if (world instanceof class_3218 sw) {
					sw.method_14166(player, class_2398.field_11214, true,
							player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
							8, 0.3, 0.6, 0.3, 0.05);
				}
				world.method_8396(null, player.method_24515(),
						class_3417.field_15045, class_3419.field_15248,
						0.35f, 1.2f);
			}

			// Finish teleport after delay
			if (now - pending.startTime >= TELEPORT_DELAY_TICKS) {
				// From 120 elapsed ticks on, checks run in order: main hand, dimension,
				// obstruction, protected area, loaded chunk. Any failure messages the player and
				// drops the entry, so retrying needs a new use and a new 6 s wait.
				class_1799 main = player.method_6047();
				if (!(main.method_7909() instanceof C00LguiItem)) {
					player.method_7353(class_2561.method_43470("Teleport canceled — you must hold c00lgui in main hand.")
									.method_27692(class_124.field_1061),
							true);
					toRemove.add(pending.playerUuid);
					continue;
				}

				// Only allow same-world teleports
				String currentWorld = world.method_27983().method_29177().toString();
				if (!currentWorld.equals(pending.worldKey)) {
					player.method_7353(
							class_2561.method_43470("Teleport point is in a different dimension.")
									.method_27692(class_124.field_1061),
							true
					);
					toRemove.add(pending.playerUuid);
					continue;
				}

				class_2338 dest = pending.target;
				// If the stored block or the one above fails the solidity test, the scan tries the
				// stored position and up to 5 blocks above it before giving up.
				if (!isSafeTeleportLocation(world, dest)) {
					class_2338 safe = findSafeLocationAbove(world, dest, 5);
					if (safe == null) {
						player.method_7353(class_2561.method_43470("Teleport blocked — destination obstructed.")
										.method_27692(class_124.field_1061),
								true);
						toRemove.add(pending.playerUuid);
						continue;
					}
					dest = safe;
				}

				// Protected area check
				if (isInProtectedArea(world, dest, player)) {
					player.method_7353(class_2561.method_43470("Cannot teleport into protected area.")
									.method_27692(class_124.field_1061),
							true);
					toRemove.add(pending.playerUuid);
					continue;
				}

				// Destination chunk must be loaded
				if (world instanceof class_3218 sw && !sw.method_22340(dest)) {
					player.method_7353(
							class_2561.method_43470("Teleport blocked — destination chunk is not loaded.")
									.method_27692(class_124.field_1061),
							true
					);
					toRemove.add(pending.playerUuid);
					continue;
				}

				// Perform teleport
				if (world instanceof class_3218 sw) {
					world.method_8396(null, player.method_24515(),
							class_3417.field_14879, class_3419.field_15248,
							0.7f, 1.1f);

					// Adding 0.5 to x and z lands the player at the centre of the block column;
					// yaw and pitch are kept.
					player.method_14251(sw,
							dest.method_10263() + 0.5,
							dest.method_10264(),
							dest.method_10260() + 0.5,
							player.method_36454(),
							player.method_36455()
					);

					sw.method_14166(player, class_2398.field_11214, true,
							player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
							24, 0.5, 1.0, 0.5, 0.1);

					// Update cooldown
					class_1799 held = player.method_6047();
					// The cooldown is stamped on whatever main-hand stack holds a C00LguiItem at
					// completion, so it is per stack and is read back by beginDelayedTeleport.
					if (held.method_7909() instanceof C00LguiItem gui) {
						class_2487 nbt = gui.getOrCreateNbt(held);
						nbt.method_10544(LAST_TELEPORT_KEY, now);
						gui.setNbt(held, nbt);
					}

					player.method_7353(class_2561.method_43470("Teleported to " + dest.method_10263() + ", " + dest.method_10264() + ", " + dest.method_10260() + ".")
							.method_27692(class_124.field_1060), false);
				}

				// Reached after a completed teleport or when the world is not a class_3218; either
				// way the entry is finished.
				toRemove.add(pending.playerUuid);
			}
		}

		for (UUID id : toRemove) PENDING_TELEPORTS.remove(id);
	}

	/**
	 * Forces stack size 1 whatever settings are passed in.
	 */
	public C00LguiItem(class_1792.class_1793 settings) {
		super(settings.method_7889(1));
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// Only field_5808 triggers behavior; any other hand returns method_22430 with the stack
		// unchanged.
		if (hand != class_1268.field_5808) {
			return class_1271.method_22430(user.method_5998(hand));
		}

		class_1799 stack = user.method_5998(hand);

		// Returns before placing or queuing when field_9236 is set, so point data and pending
		// teleports are only written where it is false.
		if (world.field_9236) {
			return class_1271.method_29237(user.method_5998(hand), true);
		}

		if (user.method_5715()) {
			// Sneak + Right-Click → Place teleport point
			class_1269 r = placeTeleportPoint(world, user, stack);
			// field_5814, returned on every rejection, becomes method_22431; field_5812 becomes
			// method_29237 with false; anything else becomes method_22430.
			return r == class_1269.field_5814
					? class_1271.method_22431(stack)
					: r == class_1269.field_5812
					? class_1271.method_29237(stack, false)
					: class_1271.method_22430(stack);
		} else {
			// Normal Right-Click → Teleport to last placed point
			class_1269 r = beginDelayedTeleport(world, user, stack);

			return r == class_1269.field_5814
					? class_1271.method_22431(stack)
					: r == class_1269.field_5812
					? class_1271.method_29237(stack, false)
					: class_1271.method_22430(stack);
		}
	}

	private class_1269 placeTeleportPoint(class_1937 world, class_1657 user, class_1799 stack) {
		// The ray runs from method_33571 for 5 blocks along the direction vector.
		class_243 start = user.method_33571();
		class_243 direction = user.method_5828(1.0F);
		class_243 end = start.method_1019(direction.method_1021(5.0));

		class_3965 hitResult = world.method_17742(new class_3959(
				start, end,
				class_3959.class_3960.field_17559,
				class_3959.class_242.field_1348,
				user
		));

		// Anything other than a block hit, such as nothing within 5 blocks, rejects placement.
		if (hitResult.method_17783() != class_239.class_240.field_1332) {
			user.method_7353(class_2561.method_43470("No block targeted.").method_27692(class_124.field_1061), true);
			return class_1269.field_5814;
		}

		class_2338 clicked = hitResult.method_17777();
		// The stored point is the block position directly above the clicked block.
		class_2338 targetPos = clicked.method_10084();

		// Must click a solid block without fluid
		if (!world.method_8320(clicked).method_26212(world, clicked) || !world.method_8316(clicked).method_15769()) {
			user.method_7353(class_2561.method_43470("Invalid target — must click a solid block.")
					.method_27692(class_124.field_1061), true);
			return class_1269.field_5814;
		}

		getOrCreateNbt(stack);

		// Check protected area
		if (isInProtectedArea(world, targetPos, user)) {
			user.method_7353(
					class_2561.method_43470("Cannot place teleport point in protected area.")
							.method_27692(class_124.field_1061),
					true
			);
			return class_1269.field_5814;
		}

		class_2487 nbt = getOrCreateNbt(stack);

		// A missing count reads as 0, so the first point becomes TP_1 with count 1; this method
		// only appends points.
		int count = nbt.method_10550(TELEPORT_POINTS_COUNT_KEY);
		count++;
		String key = TELEPORT_POINT_PREFIX + count;

		class_2487 teleportData = new class_2487();
		teleportData.method_10569("x", targetPos.method_10263());
		teleportData.method_10569("y", targetPos.method_10264());
		teleportData.method_10569("z", targetPos.method_10260());
		teleportData.method_10544("timestamp", world.method_8510());
		teleportData.method_10582("ownerUUID", user.method_5845());
		teleportData.method_10582("world", world.method_27983().method_29177().toString());

		// The point is written under its TP_n key and the count updated. A copy then goes to
		// TeleportPos, and the dimension is written again as TeleportWorld, the value
		// beginDelayedTeleport compares.
		nbt.method_10566(key, teleportData);
		nbt.method_10569(TELEPORT_POINTS_COUNT_KEY, count);

		// Keep key pointing to latest point
		nbt.method_10566(TELEPORT_POS_KEY, teleportData.method_10553());
		nbt.method_10582(TELEPORT_WORLD_KEY, world.method_27983().method_29177().toString());

		setNbt(stack, nbt);

		// The marker needs both the class_3218 world and the class_3222 player.
		if (world instanceof class_3218 serverWorld && user instanceof class_3222 serverPlayer) {
			spawnTeleportMarker(serverWorld, serverPlayer, targetPos);
		}

		user.method_7353(class_2561.method_43470("Teleport point placed at " +
				targetPos.method_10263() + ", " + targetPos.method_10264() + ", " + targetPos.method_10260() + ".")
				.method_27692(class_124.field_1060), false);
		return class_1269.field_5812;
	}

	private class_1269 beginDelayedTeleport(class_1937 world, class_1657 user, class_1799 stack) {
		class_2487 nbt = getOrCreateNbt(stack);
		long currentTime = world.method_8510();

		// Cooldown check
		long lastTeleport = nbt.method_10537(LAST_TELEPORT_KEY);
		// Applies only if LastTeleport exists. E.g. last=1000 and now=1300 gives (700-300)/20 = 20
		// s remaining, truncated by integer division.
		if (nbt.method_10545(LAST_TELEPORT_KEY) && (currentTime - lastTeleport) < TELEPORT_COOLDOWN_TICKS) {
			int secondsRemaining = (int) ((TELEPORT_COOLDOWN_TICKS - (currentTime - lastTeleport)) / 20);
			user.method_7353(class_2561.method_43470("Teleport on cooldown — " + secondsRemaining + "s remaining.")
					.method_27692(class_124.field_1054), true);
			return class_1269.field_5814;
		}

		// Must have at least one point
		if (!nbt.method_10545(TELEPORT_POS_KEY)) {
			user.method_7353(
					class_2561.method_43470("No teleport point placed. Shift+Right Click to place one.")
							.method_27692(class_124.field_1061),
					true
			);
			return class_1269.field_5814;
		}

		// An empty compound under TeleportPos is treated like no point.
		class_2487 teleportData = nbt.method_10562(TELEPORT_POS_KEY);
		if (teleportData.method_33133()) {
			user.method_7353(
					class_2561.method_43470("No teleport point placed. Shift+Right Click to place one.")
							.method_27692(class_124.field_1061),
					true
			);
			return class_1269.field_5814;
		}

		// Ownership
		String owner = teleportData.method_10558("ownerUUID");
		// An empty ownerUUID counts as unowned; otherwise it must equal the user's method_5845
		// string, so a stack handed to another player cannot use the first player's points.
		if (!owner.isEmpty() && !owner.equals(user.method_5845())) {
			user.method_7353(
					class_2561.method_43470("Cannot use another player's teleport point.")
							.method_27692(class_124.field_1061),
					true
			);
			return class_1269.field_5814;
		}

		class_2338 teleportPos = new class_2338(
				teleportData.method_10550("x"),
				teleportData.method_10550("y"),
				teleportData.method_10550("z")
		);
		// The dimension comes from top-level TeleportWorld rather than the point compound;
		// placeTeleportPoint writes both together.
		String storedWorld = nbt.method_10558(TELEPORT_WORLD_KEY);
		String currentWorld = world.method_27983().method_29177().toString();

		// Only same-world
		if (!storedWorld.equals(currentWorld)) {
			user.method_7353(
					class_2561.method_43470("Teleport point is in a different dimension.")
							.method_27692(class_124.field_1061),
					true
			);
			return class_1269.field_5814;
		}

		// Queue teleport
		if (user instanceof class_3222 serverPlayer) {
			PENDING_TELEPORTS.put(
					serverPlayer.method_5667(),
					new PendingTeleport(
							serverPlayer.method_5667(),
							storedWorld,
							teleportPos,
							currentTime,
							serverPlayer.method_19538()
					)
			);

			if (world instanceof class_3218 sw) {
				sw.method_14166(serverPlayer, class_2398.field_11214, true,
						serverPlayer.method_23317(), serverPlayer.method_23318() + 1.0, serverPlayer.method_23321(),
						10, 0.3, 0.6, 0.3, 0.05);
			}
			world.method_8396(null, serverPlayer.method_24515(),
					class_3417.field_14891, class_3419.field_15248,
					0.7f, 1.0f);

			user.method_7353(class_2561.method_43470("Teleporting in 6s... Don't move! ")
							.method_27692(class_124.field_1075),
					true
			);
		}

		// Returns success even when nothing was queued because the user was not a class_3222.
		return class_1269.field_5812;
	}

	private void spawnTeleportMarker(class_3218 world, class_3222 owner, class_2338 pos) {
		// Twelve particles at the centre of the target column mark the new point.
		world.method_14166(
				owner, class_2398.field_11207, true,
				pos.method_10263() + 0.5,
				pos.method_10264(),
				pos.method_10260() + 0.5,
				12,
				0.2, 0.0, 0.2,
				0.02
		);
	}

	private static boolean isSafeTeleportLocation(class_1937 world, class_2338 pos) {
		// Needs both the position and the block above to fail method_26212, the same test
		// placeTeleportPoint requires the clicked block to pass.
		return !world.method_8320(pos).method_26212(world, pos)
				&& !world.method_8320(pos.method_10084()).method_26212(world, pos.method_10084());
	}

	public static boolean isInProtectedArea(
			class_1937 world,
			class_2338 pos,
			class_1657 player
	) {
		return false;
	}

	private static class_2338 findSafeLocationAbove(class_1937 world, class_2338 startPos, int maxHeight) {
		// Tests startPos itself (i = 0) and each block up to maxHeight above, returning the lowest
		// that passes. With 5 that is six positions, and null if none pass.
		for (int i = 0; i <= maxHeight; i++) {
			class_2338 testPos = startPos.method_10086(i);
			if (isSafeTeleportLocation(world, testPos)) {
				return testPos;
			}
		}
		return null;
	}


	/** Always render the enchantment glint. */
	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}

	@Override
	public void method_7851(
			class_1799 stack,
			class_1937 world,
			List<class_2561> tooltip,
			class_1836 context
	) {
		tooltip.add(class_2561.method_43470("Personal teleportation (single ability mode)")
				.method_27692(class_124.field_1065));
		tooltip.add(class_2561.method_43470(""));

		// Controls
		tooltip.add(class_2561.method_43470("Controls:").method_27692(class_124.field_1054));
		tooltip.add(
				class_2561.method_43470("• Right-click: ").method_27692(class_124.field_1080)
						.method_10852(class_2561.method_43470("Begin 6s delayed teleport to last point (35s cooldown)")
								.method_27692(class_124.field_1075))
		);
		tooltip.add(
				class_2561.method_43470("• Shift + Right-click: ").method_27692(class_124.field_1080)
						.method_10852(class_2561.method_43470("Add a teleport point (no cooldown)")
								.method_27692(class_124.field_1076))
		);

		// Read stored last point
		class_2487 nbt = getOrCreateNbt(stack);
		// Shows only the newest point, from TeleportPos, and only when that compound is non-empty.
		if (nbt.method_10545(TELEPORT_POS_KEY)) {
			class_2487 teleportData = nbt.method_10562(TELEPORT_POS_KEY);
			if (!teleportData.method_33133()) {
				tooltip.add(class_2561.method_43470(""));
				class_2338 pos = new class_2338(
						teleportData.method_10550("x"),
						teleportData.method_10550("y"),
						teleportData.method_10550("z")
				);
				tooltip.add(class_2561.method_43470("Last point: ")
						.method_27692(class_124.field_1054)
						.method_10852(class_2561.method_43470(pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260())
								.method_27692(class_124.field_1068))
				);
			}
		}

		tooltip.add(class_2561.method_43470(""));
		tooltip.add(
				class_2561.method_43470("⏱ Teleport: 6s delay, 35s cooldown")
						.method_27692(class_124.field_1080)
		);

		// Show advanced tooltips
		if (context.method_8035()) {
			// These lines appear only when method_8035 on the context returns true.
			tooltip.add(class_2561.method_43470(""));
			tooltip.add(
					class_2561.method_43470("Stack Size: 1 (Non-stackable)")
							.method_27692(class_124.field_1063)
			);
			tooltip.add(
					class_2561.method_43470("Mod: C00Lgui")
							.method_27692(class_124.field_1063)
			);
		}
	}

	/**
	 * These two wrappers carry all of this item's reads and writes, from both use paths, the tick
	 * handler and the tooltip.
	 */
	private class_2487 getOrCreateNbt(class_1799 stack) {
		return stack.method_7948();
	}

	private void setNbt(class_1799 stack, class_2487 nbt) {
		stack.method_7980(nbt);
	}

}
