/*
 * Registers one stack-size-1 item under the MOD_ID namespace with path "velsaza", adds it to one
 * item group through Fabric's entries event, and hooks C00LguiItem.onServerTick to the start of
 * each server tick. The registered item is kept in a static field so the item group callback can
 * reference it later.
 */
package velsaza;

import velsaza.item.C00LguiItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class C00Lgui implements ModInitializer {
	public static final String MOD_ID = "c00lgui-2dcvqram";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static class_1792 C00Lgui_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing C00Lgui Mod!");

		// Construct the registry key for the item from the item registry and its id
		class_2960 itemId = new class_2960(MOD_ID, "velsaza");
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

		// Stack size 1 is set here, again in the factory lambda and again in the C00LguiItem
		// constructor.
		C00Lgui_ITEM = registerItem(
				itemKey,
				settings -> new C00LguiItem(settings.method_7889(1)),
				new class_1792.class_1793().method_7889(1)
		);

		// Add to the item group
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
				.register(entries -> entries.method_45421(C00Lgui_ITEM));

		// Queued teleports only finish or get dropped inside this tick handler, so without it none
		// would complete.
		ServerTickEvents.START_SERVER_TICK.register(C00LguiItem::onServerTick);
	}

	/**
	 * Builds the item from the given settings through the factory, then registers it under the
	 * key's id and returns the registered instance.
	 */
	private static <T extends class_1792> T registerItem(
			class_5321<class_1792> key,
			Function<class_1792.class_1793, T> factory,
			class_1792.class_1793 settings
	) {
		T item = factory.apply(settings);
		return class_2378.method_10230(class_7923.field_41178, key.method_29177(), item);
	}

}
