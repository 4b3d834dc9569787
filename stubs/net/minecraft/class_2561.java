// Stand-in for Minecraft's Text (class_2561): a literal with a formatting and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
	private final String text;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_124 formatting;

	private class_2561(String text) {
		this.text = text;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text);
	}

	public class_2561 method_27692(class_124 formatting) {
		this.formatting = formatting;
		return this;
	}

	public class_2561 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String toString() {
		// This gives plain text and siblings with no formatting, whereas Minecraft's Text prints a
		// debug form.
		StringBuilder out = new StringBuilder(text);
		siblings.forEach(out::append);
		return out.toString();
	}
}
