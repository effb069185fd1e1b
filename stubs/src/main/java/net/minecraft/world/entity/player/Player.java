// Stand-in for Minecraft's Player: its inventory, its open menu and its hands.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
	private final Inventory inventory = new Inventory();
	public AbstractContainerMenu containerMenu;
	public HumanoidArm mainArm = HumanoidArm.RIGHT;

	public Inventory getInventory() {
		return inventory;
	}

	public HumanoidArm getMainArm() {
		return mainArm;
	}

	/** The main hand holds the first hotbar slot; the offhand is Inventory.SLOT_OFFHAND. */
	public ItemStack getItemInHand(InteractionHand hand) {
		return inventory.getItem(hand == InteractionHand.OFF_HAND ? Inventory.SLOT_OFFHAND : 0);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.setItem(hand == InteractionHand.OFF_HAND ? Inventory.SLOT_OFFHAND : 0, stack);
	}
}
