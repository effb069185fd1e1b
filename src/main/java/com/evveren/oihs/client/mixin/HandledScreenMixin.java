package com.evveren.oihs.client.mixin;

import com.evveren.oihs.client.widget.OffhandSlotWidget;
import com.evveren.oihs.network.SwapOffhandPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds an offhand widget to container screens. A click on the widget goes through the menu's own
 * offhand slot if the menu has one. Otherwise it predicts the result locally and sends a packet
 * for the server to apply.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class HandledScreenMixin<T extends AbstractContainerMenu> {

	@Shadow
	protected int leftPos;

	@Shadow
	protected int topPos;

	@Shadow
	protected int imageWidth;

	@Shadow
	protected int imageHeight;

	@Shadow
	protected T menu;

	@Shadow
	protected Slot hoveredSlot;

	@Shadow
	protected abstract void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput clickType);

	@Shadow
	protected boolean isQuickCrafting;

	@Shadow
	private boolean skipNextRelease;

	/**
	 * One widget per screen; init places it again each time the screen is laid out.
	 */
	@Unique
	private final OffhandSlotWidget oihs$widget = new OffhandSlotWidget();

	// ── init ──────────────────────────────────────────────────────────────────

	@Inject(method = "init", at = @At("TAIL"))
	private void oihs$onInit(CallbackInfo ci) {
		Minecraft mc = Minecraft.getInstance();

		int invLeft    = this.leftPos + 7;
		int invTop     = this.topPos + this.imageHeight - 76;
		int invCentreY = invTop + 27;

		// With no player this counts as right-handed.
		boolean leftHanded = (mc.player != null)
				&& (mc.player.getMainArm() == HumanoidArm.LEFT);

		// The widget sits to the right of the player inventory for left-handed
		// players and to the left of it otherwise.
		int wx;
		if (leftHanded) {
			// 162 matches nine 18-pixel slot columns, so this is leftPos + 175, just right of the
			// inventory.
			wx = invLeft + 162 + 2 + 4;
		} else {
			// Works out to leftPos - 17, left of the inventory edge.
			wx = invLeft - OffhandSlotWidget.SIZE - 4 - 2;
		}

		int wy = invCentreY - 9;

		oihs$widget.setPosition(wx, wy, leftHanded);
	}

	// ── render ────────────────────────────────────────────────────────────────

	@Inject(method = "extractContents", at = @At("TAIL"))
	private void oihs$onRender(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;

		oihs$widget.render(graphics, mouseX, mouseY, self);
	}

	// ── helpers ───────────────────────────────────────────────────────────────

	@Unique
	private Slot oihs$findOffhandSlotInMenu() {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return null;
		Inventory playerInv = mc.player.getInventory();
		for (Slot s : this.menu.slots) {
			if (s.container == playerInv && s.getContainerSlot() == Inventory.SLOT_OFFHAND) {
				return s;
			}
		}
		return null;
	}

	// ── mouseClicked ──────────────────────────────────────────────────────────

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void oihs$onMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		// Only left and right buttons are handled; other buttons fall through to vanilla.
		if (event.button() != 0 && event.button() != 1) return;

		// ── Widget hit ────────────────────────────────────────────────────────
		if (oihs$widget.isMouseOver(event.x(), event.y())) {
			Slot offhandInMenu = oihs$findOffhandSlotInMenu();

			if (offhandInMenu != null) {
				// The vanilla click path handles this case, so no mod packet is sent.
				this.slotClicked(offhandInMenu, offhandInMenu.index, event.button(), ContainerInput.PICKUP);
			} else {
				Minecraft mc = Minecraft.getInstance();
				if (mc.player == null) {
					this.skipNextRelease = true;
					cir.setReturnValue(true);
					return;
				}

				// Copies keep the prediction from changing the live stacks before they are set
				// back.
				ItemStack cursor  = this.menu.getCarried().copy();
				ItemStack offhand = mc.player.getItemInHand(InteractionHand.OFF_HAND).copy();

				if (event.button() == 1) {

					// Right-click: place or stack one item from the cursor
					// into the offhand.
					if (!cursor.isEmpty()) {
						if (offhand.isEmpty()) {
							// Offhand is empty — place exactly one item from
							// the cursor into the offhand.
							ClientPlayNetworking.send(SwapOffhandPacket.placeOne());
							mc.player.setItemInHand(InteractionHand.OFF_HAND, cursor.copyWithCount(1));
							cursor.shrink(1);
							this.menu.setCarried(cursor.isEmpty() ? ItemStack.EMPTY : cursor);
						} else if (ItemStack.isSameItemSameComponents(cursor, offhand)
								&& offhand.getCount() < offhand.getMaxStackSize()) {
							// Offhand holds the same item — grow its count by 1.
							ClientPlayNetworking.send(SwapOffhandPacket.placeOne());
							offhand.grow(1);
							mc.player.setItemInHand(InteractionHand.OFF_HAND, offhand);
							cursor.shrink(1);
							this.menu.setCarried(cursor.isEmpty() ? ItemStack.EMPTY : cursor);
						}
						// Different item type or full offhand — nothing happens.
					} else if (!offhand.isEmpty()) {

						// Right-click on empty cursor: split the offhand stack,
						// taking half up (rounded up) onto the cursor and leaving
						// half behind.
						ClientPlayNetworking.send(SwapOffhandPacket.pickupHalf());
						int half = (offhand.getCount() + 1) / 2;
						this.menu.setCarried(offhand.copyWithCount(half));
						offhand.shrink(half);
						mc.player.setItemInHand(InteractionHand.OFF_HAND, offhand.isEmpty() ? ItemStack.EMPTY : offhand);
					}

				} else {
					// Button 0 (left-click).

					// Shift-left-click: move the whole offhand stack into the
					// open menu; the server decides where it goes and keeps any
					// overflow in the offhand.
					if (event.hasShiftDown() && !offhand.isEmpty() && cursor.isEmpty()) {
						// The whole offhand is cleared locally; any overflow the server keeps in
						// the offhand is not predicted here.
						ClientPlayNetworking.send(SwapOffhandPacket.offhandToContainer());
						mc.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);

					} else if (!cursor.isEmpty() && !offhand.isEmpty()
							&& ItemStack.isSameItemSameComponents(cursor, offhand)
							&& offhand.getCount() < offhand.getMaxStackSize()) {
						// Left-click with matching item: stack onto the offhand,
						// leaving any overflow on the cursor.
						ClientPlayNetworking.send(SwapOffhandPacket.stackOntoOffhand());
						int space = offhand.getMaxStackSize() - offhand.getCount();
						int move  = Math.min(space, cursor.getCount());
						offhand.grow(move);
						mc.player.setItemInHand(InteractionHand.OFF_HAND, offhand);
						cursor.shrink(move);
						this.menu.setCarried(cursor.isEmpty() ? ItemStack.EMPTY : cursor);

					} else {
						// Standard full swap.
						ClientPlayNetworking.send(SwapOffhandPacket.swap());
						this.menu.setCarried(offhand);
						mc.player.setItemInHand(InteractionHand.OFF_HAND, cursor);
					}
				}
			}

			// The release handler returns early while this flag is set, so releasing this same
			// click does not act a second time.
			this.skipNextRelease = true;
			// Cancels vanilla click handling and reports the click as handled.
			cir.setReturnValue(true);
			return;
		}

		// ── Hovering over a slot, shift-left-click ───────────────────────────
		// When the player shift-clicks a slot whose item matches the offhand,
		// move as much of that slot's stack onto the offhand as fits. Any
		// leftover stays in the source slot.
		if (event.hasShiftDown() && event.button() == 0
				&& this.hoveredSlot != null
				&& this.hoveredSlot.hasItem()) {

			Minecraft mc = Minecraft.getInstance();
			if (mc.player == null) return;

			ItemStack srcItem     = this.hoveredSlot.getItem();
			ItemStack offhandItem = mc.player.getItemInHand(InteractionHand.OFF_HAND);

			// Only intercept when the source item type matches the offhand.
			// Otherwise let vanilla handle the shift-click normally.
			// Unstackable items are always left to vanilla.
			if (srcItem.getMaxStackSize() == 1) return;

			boolean sameItemRoom = !offhandItem.isEmpty()
					&& ItemStack.isSameItemSameComponents(srcItem, offhandItem)
					&& offhandItem.getCount() < offhandItem.getMaxStackSize();

			// The server also needs an empty cursor and a slot that allows pickup.
			if (!sameItemRoom || !this.menu.getCarried().isEmpty() || !this.hoveredSlot.mayPickup(mc.player)) return;

			// Sends the menu slot index; the server checks its bounds and the cursor state again.
			ClientPlayNetworking.send(SwapOffhandPacket.pickupThenSwap(this.hoveredSlot.index));

			// Client-side prediction of the server's merge.
			ItemStack srcCopy    = srcItem.copy();
			ItemStack offhandCopy = offhandItem.copy();

			// Merge as much as fits into the offhand; overflow stays in the slot.
			int space = offhandCopy.getMaxStackSize() - offhandCopy.getCount();
			int move  = Math.min(space, srcCopy.getCount());
			offhandCopy.grow(move);
			srcCopy.shrink(move);

			mc.player.setItemInHand(InteractionHand.OFF_HAND, offhandCopy);

			// Leave the un-merged remainder in the source slot.
			this.hoveredSlot.set(srcCopy.isEmpty() ? ItemStack.EMPTY : srcCopy);

			this.skipNextRelease = true;
			cir.setReturnValue(true);
		}
	}

	// ── mouseReleased ─────────────────────────────────────────────────────────

	@Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
	private void oihs$onMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
		// Only releases over the widget are intercepted.
		if (!oihs$widget.isMouseOver(event.x(), event.y())) return;

		// Returns without cancelling, so vanilla release handling still runs for this click.
		if (this.skipNextRelease) return;

		ItemStack carried = this.menu.getCarried();
		if (!carried.isEmpty()) {
			Slot offhandInMenu = oihs$findOffhandSlotInMenu();

			if (offhandInMenu != null) {
				this.slotClicked(offhandInMenu, offhandInMenu.index, event.button(), ContainerInput.PICKUP);
			} else {
				Minecraft mc = Minecraft.getInstance();
				if (mc.player != null) {
					ItemStack cursor  = carried.copy();
					ItemStack offhand = mc.player.getItemInHand(InteractionHand.OFF_HAND).copy();

					if (event.button() == 1) {
						// Right-button release on widget (e.g. holding
						// right-click while dragging into the slot).
						if (offhand.isEmpty() || ItemStack.isSameItemSameComponents(cursor, offhand)
								&& offhand.getCount() < offhand.getMaxStackSize()) {
							ClientPlayNetworking.send(SwapOffhandPacket.placeOne());
							if (offhand.isEmpty()) {
								mc.player.setItemInHand(InteractionHand.OFF_HAND, cursor.copyWithCount(1));
							} else {
								offhand.grow(1);
								mc.player.setItemInHand(InteractionHand.OFF_HAND, offhand);
							}
							cursor.shrink(1);
							this.menu.setCarried(cursor.isEmpty() ? ItemStack.EMPTY : cursor);
						}
					} else {
						if (!offhand.isEmpty() && ItemStack.isSameItemSameComponents(cursor, offhand)
								&& offhand.getCount() < offhand.getMaxStackSize()) {
							ClientPlayNetworking.send(SwapOffhandPacket.stackOntoOffhand());
							int space = offhand.getMaxStackSize() - offhand.getCount();
							int move  = Math.min(space, cursor.getCount());
							offhand.grow(move);
							mc.player.setItemInHand(InteractionHand.OFF_HAND, offhand);
							cursor.shrink(move);
							this.menu.setCarried(cursor.isEmpty() ? ItemStack.EMPTY : cursor);
						} else {
							ClientPlayNetworking.send(SwapOffhandPacket.swap());
							this.menu.setCarried(offhand);
							mc.player.setItemInHand(InteractionHand.OFF_HAND, cursor);
						}
					}
				}
			}
		}

		// Vanilla release handling is skipped below, so a drag that ends over the widget is
		// stopped here.
		this.isQuickCrafting = false;
		// Also reached with an empty cursor: every release over the widget is consumed unless
		// skipNextRelease is set.
		cir.setReturnValue(true);
	}
}
