package com.evveren.oihs;

import com.evveren.oihs.network.SwapOffhandPacket;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server entry point: registers the serverbound offhand packet and applies each requested offhand
 * edit against the server's own menu and inventory.
 */
public class OffhandInHud implements ModInitializer {

	public static final String MOD_ID = "offhandinhud";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("[OffhandInHud] Initialising.");

		// Register the packet type so the networking layer knows how to encode /
		// decode it.
		PayloadTypeRegistry.serverboundPlay().register(
				SwapOffhandPacket.TYPE,
				SwapOffhandPacket.CODEC
		);

		// Register the server-side receiver. The actual work is handed to the
		// server thread.
		ServerPlayNetworking.registerGlobalReceiver(
				SwapOffhandPacket.TYPE,
				(packet, ctx) -> {
					// Each mode below repeats the matching client prediction, but uses server
					// state, so any client mismatch is overwritten once changes are broadcast.
					// All menu and inventory changes happen inside this task on the server's
					// executor, never directly in the receiver callback.
					ctx.server().execute(() -> {
						ServerPlayer player = ctx.player();

						// Read state from the live server objects rather than
						// from anything the client sent.
						AbstractContainerMenu menu = player.containerMenu;
						// These are the live stacks: later cases grow or shrink them in place and
						// then set them back.
						ItemStack cursor = menu.getCarried();
						ItemStack offhand = player.getItemInHand(InteractionHand.OFF_HAND);

						switch (packet.mode()) {

							case SWAP -> {
								// Standard full swap.
								player.setItemInHand(InteractionHand.OFF_HAND, cursor.copy());
								// Both copies are taken from values read before either set, so
								// each side gets the other's old stack.
								menu.setCarried(offhand.copy());
							}

							case PLACE_ONE -> {
								// Right-click: place one item from the cursor into the
								// offhand. If the offhand already holds the same item
								// type, grow its count by 1 rather than replacing it.
								// Case A: offhand empty — place a single item from cursor.
								// Case B: offhand holds the same item with room — grow by 1.
								// Case C: otherwise — no-op.
								if (!cursor.isEmpty()) {
									if (offhand.isEmpty()) {
										player.setItemInHand(InteractionHand.OFF_HAND, cursor.copyWithCount(1));
										// The one-item copy is made before shrinking, so the
										// offhand always receives exactly one.
										cursor.shrink(1);
										menu.setCarried(cursor);
									} else if (ItemStack.isSameItemSameComponents(cursor, offhand)
											&& offhand.getCount() < offhand.getMaxStackSize()) {
										offhand.grow(1);
										player.setItemInHand(InteractionHand.OFF_HAND, offhand);
										cursor.shrink(1);
										menu.setCarried(cursor);
									}
								}
							}

							case PICKUP_HALF -> {
								// Right-click on empty cursor: take the larger half of
								// the offhand stack onto the cursor, leave the smaller
								// half behind (rounds up so odd-count stacks favour the
								// pickup side).
								if (cursor.isEmpty() && !offhand.isEmpty()) {
									// Rounds up: 5 gives 3 to the cursor and leaves 2; a single
									// item leaves the offhand empty.
									int half = (offhand.getCount() + 1) / 2;
									menu.setCarried(offhand.copyWithCount(half));
									offhand.shrink(half);
									player.setItemInHand(InteractionHand.OFF_HAND,
											offhand.isEmpty() ? ItemStack.EMPTY : offhand);
								}
							}

							case STACK_ONTO_OFFHAND -> {
								// Left-click with matching item on cursor and offhand:
								// merge as many as will fit, leaving any overflow on the
								// cursor.
								if (!cursor.isEmpty() && !offhand.isEmpty()
										&& ItemStack.isSameItemSameComponents(cursor, offhand)
										&& offhand.getCount() < offhand.getMaxStackSize()) {
									// The room check above keeps space at 1 or more. With a max of
									// 64, offhand 60 and cursor 10, 4 move and 6 stay on the
									// cursor.
									int space = offhand.getMaxStackSize() - offhand.getCount();
									int move = Math.min(space, cursor.getCount());
									offhand.grow(move);
									player.setItemInHand(InteractionHand.OFF_HAND, offhand);
									cursor.shrink(move);
									menu.setCarried(cursor.isEmpty() ? ItemStack.EMPTY : cursor);
								}
							}

							// Shift-clicking the offhand widget: move the entire offhand
							// stack into the open menu. Matching stacks in slots outside
							// the player inventory are filled first, then any empty slot
							// that accepts the item. Any overflow that cannot fit remains
							// in the offhand.
							case OFFHAND_TO_CONTAINER -> {
								if (!offhand.isEmpty()) {
									// Works on a copy; the offhand is replaced only once, at the
									// end, with what is left.
									ItemStack toMove = offhand.copy();

									// First pass: merge into existing stacks in slots that
									// do not belong to the player inventory.
									for (Slot s : menu.slots) {
										if (s.container == player.getInventory()) continue;
										if (!s.mayPlace(toMove)) continue;
										ItemStack inSlot = s.getItem();
										if (inSlot.isEmpty()) continue;
										if (!ItemStack.isSameItemSameComponents(toMove, inSlot)) continue;
										// The tighter of the slot limit and the item limit
										// applies.
										int space = Math.min(s.getMaxStackSize(), inSlot.getMaxStackSize()) - inSlot.getCount();
										int move = Math.min(space, toMove.getCount());
										// Zero when the matching slot is already full.
										if (move <= 0) continue;
										inSlot.grow(move);
										s.set(inSlot);
										toMove.shrink(move);
										if (toMove.isEmpty()) break;
									}

									// Second pass: place any remainder into empty slots.
									if (!toMove.isEmpty()) {
										// Unlike the first pass, this one does not skip
										// player-inventory slots.
										for (Slot s : menu.slots) {
											if (!s.mayPlace(toMove)) continue;
											if (!s.getItem().isEmpty()) continue;
											// toMove started as the offhand stack, so its count is
											// already within the item's own limit; only the slot
											// limit is applied.
											int move = Math.min(s.getMaxStackSize(), toMove.getCount());
											s.set(toMove.copyWithCount(move));
											toMove.shrink(move);
											if (toMove.isEmpty()) break;
										}
									}

									// Whatever couldn't fit stays in the offhand.
									player.setItemInHand(InteractionHand.OFF_HAND,
											toMove.isEmpty() ? ItemStack.EMPTY : toMove);
								}
							}

							// Shift-clicking an inventory slot whose item matches the
							// offhand: move as much of that slot's stack onto the offhand
							// as fits. Anything that doesn't fit stays in the source slot.
							case PICKUP_THEN_SWAP -> {
								int slotIdx = packet.slotIndex();
								// The index comes from the client and is bounds-checked. Returning
								// here ends the task without broadcastChanges.
								if (slotIdx < 0 || slotIdx >= menu.slots.size()) return;
								// Cursor must be empty to start this operation.
								if (!cursor.isEmpty()) return;

								Slot src = menu.slots.get(slotIdx);
								if (!src.mayPickup(player)) return;
								ItemStack srcItem = src.getItem();
								if (srcItem.isEmpty()) return;

								// Only proceed if the offhand already holds the same item
								// type and has room — matching the client pre-check.
								if (!offhand.isEmpty()
										&& ItemStack.isSameItemSameComponents(srcItem, offhand)
										&& offhand.getCount() < offhand.getMaxStackSize()) {
									// Take from the source slot through the slot itself and
									// stack what was taken onto the offhand. Any leftover
									// stays in the source slot.
									int space = offhand.getMaxStackSize() - offhand.getCount();
									int move = Math.min(space, srcItem.getCount());
									// The slot may hand over fewer items than asked, so the
									// offhand grows by what was actually taken.
									ItemStack taken = src.safeTake(move, space, player);
									if (taken.isEmpty()) return;
									offhand.grow(taken.getCount());

									player.setItemInHand(InteractionHand.OFF_HAND, offhand);
								}
							}
						}

						// Sends the resulting server state to the client, replacing its predicted
						// state.
						menu.broadcastChanges();
					});
				}
		);

		LOGGER.info("[OffhandInHud] Ready.");
	}
}
