// Stand-in for Minecraft's client Options.
package net.minecraft.client;

public class Options {
	public boolean advancedItemTooltips;
}
