// Stand-in for Minecraft's player Inventory: hotbar 0-8, main 9-35, armor 36-39 and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory extends Container {
	public static final int SLOT_OFFHAND = 40;

	public Inventory() {
		super(41);
	}
}
