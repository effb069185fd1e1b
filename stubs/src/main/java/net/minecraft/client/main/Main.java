// Stand-in for the game (Minecraft is not rebuilt): a client and its integrated server in one JVM, each with
// its own player, inventory and open menu, driven by commands read from standard input (see the README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class Main {
	private static final int GUI_WIDTH = 400;
	private static final int GUI_HEIGHT = 240;

	private final Minecraft mc = new Minecraft();
	private final MinecraftServer server = mc.getSingleplayerServer();
	private final Container clientChest = new Container(27);
	private final Container serverChest = new Container(27);
	private final Container clientCrafting = new Container(5);
	private final Container serverCrafting = new Container(5);
	private AbstractContainerScreen<AbstractContainerMenu> screen;

	/** A fresh world, played until quit or the end of input. */
	public static void main(String[] args) throws IOException {
		new Main().run(new BufferedReader(new InputStreamReader(System.in)));
	}

	private Main() {
		open(false);
	}

	private void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			if (line.isBlank()) {
				continue;
			}
			try {
				command(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("error: " + e.getMessage());
				continue;
			}
			print("client", mc.player);
			tick();
			print("server", server.player);
		}
	}

	private void command(String[] args) {
		switch (args[0]) {
			case "open" -> {
				if (!args[1].matches("chest|inventory")) {
					throw new IllegalArgumentException("no screen " + args[1]);
				}
				boolean chest = args[1].equals("chest");
				screen = new AbstractContainerScreen<>(open(chest), 176, chest ? 168 : 166) {
				};
				screen.resize(GUI_WIDTH, GUI_HEIGHT);
			}
			case "hand" -> mc.player.mainArm = HumanoidArm.valueOf(args[1].toUpperCase());
			case "tooltips" -> mc.options.advancedItemTooltips =
					TooltipFlag.Default.valueOf(args[1].toUpperCase()) == TooltipFlag.Default.ADVANCED;
			case "set" -> {
				int item = args[1].equals("slot") ? 3 : 2;
				ItemStack stack = stack(args[item], Integer.parseInt(args[item + 1]));
				switch (args[1]) {
					case "cursor" -> server.player.containerMenu.setCarried(stack);
					case "offhand" -> server.player.setItemInHand(InteractionHand.OFF_HAND, stack);
					case "slot" -> server.player.containerMenu.slots.get(Integer.parseInt(args[2])).set(stack);
					default -> throw new IllegalArgumentException("cannot set " + args[1]);
				}
				tick();
			}
			case "render" -> screen().extractContents(new GuiGraphicsExtractor(),
					Integer.parseInt(args[1]), Integer.parseInt(args[2]), 0);
			case "press", "release", "click" -> {
				if (!args[0].equals("release")) {
					System.out.println("press taken: " + screen().mouseClicked(mouse(args), false));
				}
				if (!args[0].equals("press")) {
					System.out.println("release taken: " + screen().mouseReleased(mouse(args)));
				}
			}
			default -> throw new IllegalArgumentException("unknown command " + args[0]);
		}
	}

	/** ITEM is an item id, optionally with a custom name: stone or stone[Rock]. */
	private static ItemStack stack(String item, int count) {
		int name = item.indexOf('[');
		return name < 0 ? new ItemStack(Item.byId(item), count, null)
				: new ItemStack(Item.byId(item.substring(0, name)), count, item.substring(name + 1, item.length() - 1));
	}

	private AbstractContainerScreen<AbstractContainerMenu> screen() {
		if (screen == null) {
			throw new IllegalStateException("no screen open");
		}
		return screen;
	}

	/** The slot under the mouse is the hovered one, as the last render would have left it. */
	private MouseButtonEvent mouse(String[] args) {
		double x = Double.parseDouble(args[1]);
		double y = Double.parseDouble(args[2]);
		screen().hover(x, y);
		return new MouseButtonEvent(x, y, Integer.parseInt(args[3]), args.length > 4 && args[4].equals("shift"));
	}

	/** Opens the same menu on both sides; the server's sends its slots and cursor to the client's. */
	private AbstractContainerMenu open(boolean chest) {
		AbstractContainerMenu client = menu(mc.player, chest ? clientChest : clientCrafting, chest);
		AbstractContainerMenu server = menu(this.server.player, chest ? serverChest : serverCrafting, chest);
		server.listener = () -> {
			for (int i = 0; i < server.slots.size(); i++) {
				client.slots.get(i).set(server.slots.get(i).getItem().copy());
			}
			client.setCarried(server.getCarried().copy());
		};
		return client;
	}

	/**
	 * A chest: its 27 slots, then the player's main and hotbar slots. The player's own inventory: crafting result
	 * and grid, armor, main, hotbar, then the offhand. Slots sit on 18-pixel grids as in the game.
	 */
	private static AbstractContainerMenu menu(Player player, Container extra, boolean chest) {
		AbstractContainerMenu menu = new AbstractContainerMenu();
		Inventory inventory = player.getInventory();
		int mainY = 84;
		if (chest) {
			for (int i = 0; i < 27; i++) {
				menu.addSlot(new Slot(extra, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
			}
			mainY = 85;
		} else {
			menu.addSlot(new Slot(extra, 0, 154, 28));
			for (int i = 0; i < 4; i++) {
				menu.addSlot(new Slot(extra, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
			}
			for (int i = 0; i < 4; i++) {
				menu.addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
			}
		}
		for (int i = 0; i < 27; i++) {
			menu.addSlot(new Slot(inventory, 9 + i, 8 + i % 9 * 18, mainY + i / 9 * 18));
		}
		for (int i = 0; i < 9; i++) {
			menu.addSlot(new Slot(inventory, i, 8 + i * 18, mainY + 58));
		}
		if (!chest) {
			menu.addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
		}
		player.containerMenu = menu;
		return menu;
	}

	/** The server runs its queued tasks, then sends the open menu and the player's inventory to the client. */
	private void tick() {
		server.runTasks();
		server.player.containerMenu.broadcastChanges();
		for (int i = 0; i < server.player.getInventory().getContainerSize(); i++) {
			mc.player.getInventory().setItem(i, server.player.getInventory().getItem(i).copy());
		}
	}

	private static void print(String side, Player player) {
		List<String> slots = new ArrayList<>();
		for (Slot slot : player.containerMenu.slots) {
			if (slot.hasItem()) {
				slots.add(slot.index + "=" + slot.getItem());
			}
		}
		System.out.println(side + ": cursor " + player.containerMenu.getCarried() + ", offhand "
				+ player.getItemInHand(InteractionHand.OFF_HAND) + ", slots [" + String.join(", ", slots) + "]");
	}
}
