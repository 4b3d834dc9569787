// Stand-in for Minecraft's BlockPos (class_2338): method_10263/10264/10260 are getX/Y/Z.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
	public static class_2338 floored(class_243 v) {
		return new class_2338((int) Math.floor(v.x()), (int) Math.floor(v.y()), (int) Math.floor(v.z()));
	}

	public class_2338 method_10084() {
		return method_10086(1);
	}

	public class_2338 method_10086(int n) {
		return new class_2338(method_10263, method_10264 + n, method_10260);
	}
}
