// Stand-in for Minecraft's BlockState (class_2680): the stand-in world's four block kinds.
package net.minecraft;

public enum class_2680 {
	stone, plant, water, air;

	public boolean method_26212(class_1937 world, class_2338 pos) {
		return this == stone;
	}
}
