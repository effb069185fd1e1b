// Stand-in for Minecraft's AbstractContainerScreen: the layout, hovered slot and mouse handling of a container
// screen. The game's click path is not rebuilt: slotClicked prints the click it was handed.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
	protected int leftPos;
	protected int topPos;
	protected int imageWidth;
	protected int imageHeight;
	protected T menu;
	protected Slot hoveredSlot;
	protected boolean isQuickCrafting;
	private boolean skipNextRelease;
	public int width;
	public int height;

	protected AbstractContainerScreen(T menu, int imageWidth, int imageHeight) {
		this.menu = menu;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/** Lays the screen out for a GUI of the given size. */
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	/** The slot under the mouse becomes the hovered one, as rendering does. */
	public void hover(double mouseX, double mouseY) {
		hoveredSlot = null;
		for (Slot slot : menu.slots) {
			double x = mouseX - leftPos - slot.x;
			double y = mouseY - topPos - slot.y;
			if (x >= -1 && x < 17 && y >= -1 && y < 17) {
				hoveredSlot = slot;
			}
		}
	}

	public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		hover(mouseX, mouseY);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (hoveredSlot == null) {
			return false;
		}
		slotClicked(hoveredSlot, hoveredSlot.index, event.button(),
				event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
		return true;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		if (skipNextRelease) {
			skipNextRelease = false;
			return true;
		}
		return false;
	}

	protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
		System.out.println("slotClicked " + slotId + " " + button + " " + input);
	}
}
