// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open screen and the stack on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	private ItemStack carried = ItemStack.EMPTY;
	/** On the server: sends the menu's slots and cursor to the client. */
	public Runnable listener = () -> {
	};

	public Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack stack) {
		carried = stack;
	}

	public void broadcastChanges() {
		listener.run();
	}
}
