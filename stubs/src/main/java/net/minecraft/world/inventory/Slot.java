// Stand-in for Minecraft's Slot: one place of a container in a menu, at x, y of the screen's image.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public final int x;
	public final int y;
	/** The slot's place in its menu. */
	public int index;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public int getContainerSlot() {
		return slot;
	}

	public ItemStack getItem() {
		return container.getItem(slot);
	}

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
	}

	public boolean hasItem() {
		return !getItem().isEmpty();
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public boolean mayPickup(Player player) {
		return true;
	}

	public int getMaxStackSize() {
		return 99;
	}

	/** Takes at most count and decrement items, and never more than the slot holds. */
	public ItemStack safeTake(int count, int decrement, Player player) {
		ItemStack held = getItem();
		int taken = Math.min(Math.min(count, decrement), held.getCount());
		ItemStack result = held.copyWithCount(taken);
		held.shrink(taken);
		if (held.isEmpty()) {
			set(ItemStack.EMPTY);
		}
		return result;
	}
}
