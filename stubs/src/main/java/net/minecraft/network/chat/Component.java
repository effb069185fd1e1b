// Stand-in for Minecraft's text Component: plain text only.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public record Component(String text) {

	public static Component literal(String text) {
		return new Component(text);
	}

	public FormattedCharSequence getVisualOrderText() {
		return new FormattedCharSequence(text);
	}
}
