// Stand-in for Minecraft's NbtCompound (class_2487); a missing key reads 0, "" or an empty compound.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void method_10569(String key, int value) {
		values.put(key, value);
	}

	public void method_10544(String key, long value) {
		values.put(key, value);
	}

	public void method_10582(String key, String value) {
		values.put(key, value);
	}

	public void method_10566(String key, class_2487 value) {
		values.put(key, value);
	}

	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.method_10553() : v));
		return copy;
	}

	public int method_10550(String key) {
		return values.get(key) instanceof Number n ? n.intValue() : 0;
	}

	public long method_10537(String key) {
		return values.get(key) instanceof Number n ? n.longValue() : 0;
	}

	public String method_10558(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	public class_2487 method_10562(String key) {
		return values.get(key) instanceof class_2487 c ? c : new class_2487();
	}

	public boolean method_10545(String key) {
		return values.containsKey(key);
	}

	public boolean method_33133() {
		return values.isEmpty();
	}

	@Override
	public String toString() {
		// This prints key=value pairs, unlike the SNBT text Minecraft's NbtCompound prints.
		return values.toString();
	}
}
