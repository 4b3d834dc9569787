/*
 * Client entry point; its initializer does nothing, so all behavior comes from the common
 * initializer.
 */
package velsaza;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class C00LguiClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Nothing extra needed
	}
}
