// Stand-in for Minecraft's Font: every glyph is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	public final int lineHeight = 9;

	public int width(Component text) {
		return text.text().codePointCount(0, text.text().length()) * 6;
	}
}
