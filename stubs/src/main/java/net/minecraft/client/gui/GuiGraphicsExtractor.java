// Stand-in for Minecraft's GuiGraphicsExtractor. The renderer is not rebuilt: each call is printed with its arguments.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {

	private static void print(Object... call) {
		StringBuilder line = new StringBuilder();
		for (Object part : call) {
			line.append(line.length() == 0 ? "" : " ").append(part);
		}
		System.out.println(line);
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		print("fill", x1, y1, x2, y2, Integer.toHexString(color));
	}

	public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
		print("blitSprite", pipeline, sprite, x, y, width, height);
	}

	public void item(ItemStack stack, int x, int y) {
		print("item", stack, x, y);
	}

	public void itemDecorations(Font font, ItemStack stack, int x, int y) {
		// Only the count is printed, where the game's method draws the count label, durability bar
		// and cooldown overlay.
		print("itemDecorations", stack.getCount(), x, y);
	}

	public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
		print("tooltip", lines.stream().map(FormattedCharSequence::text).toList(), x, y);
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		print("text", text.text(), x, y, Integer.toHexString(color), shadow);
	}
}
