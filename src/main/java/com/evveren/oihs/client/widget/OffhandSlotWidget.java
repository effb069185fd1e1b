/*
 * Draws a standalone 18-pixel slot showing the local player's offhand item on a container screen,
 * with a bevelled frame, a hover highlight, an item tooltip and a marker glyph above it.
 * setPosition must run before render or isMouseOver, since both read the x and y it stores. render
 * also refreshes the hovered flag on each call. The frame is open on one side, and leftHanded
 * picks which side that is.
 */
package com.evveren.oihs.client.widget;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class OffhandSlotWidget {

    private static final Identifier SLOT_SPRITE = Identifier.withDefaultNamespace("container/slot");
    private static final int COLOR_HOVER = 0x80FFFFFF;
    public static final int SIZE = 18;

    private int x;
    private int y;
    private boolean hovered;
    private boolean leftHanded;

    /**
     * Shifts the given inventory coordinates by -2 and -7: invX=100, invY=50 puts the slot at
     * (98,43).
     */
    public void setPosition(int invX, int invY, boolean leftHanded) {
        this.x = invX - 2;
        this.y = invY - 7;
        this.leftHanded = leftHanded;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // The hit area is the slot plus a 2-pixel margin, inclusive at the low edge and exclusive
        // at the high edge. With x=98, mouseX 96 through 117 counts as inside.
        return mouseX >= x - 2 && mouseX < x + SIZE + 2
                && mouseY >= y - 2 && mouseY < y + SIZE + 2;
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                       AbstractContainerScreen<?> screen) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player, such as before joining a world, an empty stack is drawn so the item
        // and tooltip steps are skipped.
        ItemStack offhand = mc.player != null ? mc.player.getItemInHand(InteractionHand.OFF_HAND)
                : ItemStack.EMPTY;

        hovered = isMouseOver(mouseX, mouseY);

        int bgDark = 0xFF373737;
        int bgLight = 0xFF8B8B8B;

        // Each branch draws dark outer strips, then light inner strips, on the top, the bottom and
        // one side. Left-handed puts the side strip at x+SIZE+1 on the right, and otherwise at x-2
        // on the left.
        if (leftHanded) {
            graphics.fill(x - 1, y - 2, x + SIZE + 2, y - 1, bgDark);
            graphics.fill(x - 1, y + SIZE + 1, x + SIZE + 2, y + SIZE + 2, bgDark);
            graphics.fill(x + SIZE + 1, y - 2, x + SIZE + 2, y + SIZE + 2, bgDark);
            graphics.fill(x - 1, y - 1, x + SIZE + 1, y, bgLight);
            graphics.fill(x - 1, y + SIZE, x + SIZE + 1, y + SIZE + 1, bgLight);
            graphics.fill(x + SIZE, y - 1, x + SIZE + 1, y + SIZE + 1, bgLight);
        } else {
            graphics.fill(x - 2, y - 2, x + SIZE + 1, y - 1, bgDark);
            graphics.fill(x - 2, y + SIZE + 1, x + SIZE + 1, y + SIZE + 2, bgDark);
            graphics.fill(x - 2, y - 2, x - 1, y + SIZE + 2, bgDark);
            graphics.fill(x - 1, y - 1, x + SIZE, y, bgLight);
            graphics.fill(x - 1, y + SIZE, x + SIZE, y + SIZE + 1, bgLight);
            graphics.fill(x - 1, y - 1, x, y + SIZE + 1, bgLight);
        }

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, x, y, SIZE, SIZE);

        if (!offhand.isEmpty()) {
            // The 1-pixel inset centres the 16-pixel item inside the 18-pixel sprite.
            graphics.item(offhand, x + 1, y + 1);
            graphics.itemDecorations(mc.font, offhand, x + 1, y + 1);
        }

        if (hovered) {
            // The half-alpha white fill covers only the 16x16 interior and comes after the item,
            // so it tints the item too.
            graphics.fill(x + 1, y + 1, x + SIZE - 1, y + SIZE - 1, COLOR_HOVER);

            if (!offhand.isEmpty()) {
                // The tooltip detail level follows the client's advanced-tooltips option.
                List<Component> tooltip = offhand.getTooltipLines(
                        Item.TooltipContext.of(mc.level), mc.player,
                        mc.options.advancedItemTooltips
                                ? TooltipFlag.Default.ADVANCED : TooltipFlag.Default.NORMAL);
                List<FormattedCharSequence> lines = tooltip.stream()
                        .map(Component::getVisualOrderText).collect(Collectors.toList());
                graphics.setTooltipForNextFrame(mc.font, lines, mouseX, mouseY);
            }
        }

        // Pointing-hand marker centered above the slot
        Component label = Component.literal("\u261F");
        // Centres the glyph over the slot: a glyph 8 wide gives labelX = x+5, and labelY sits one
        // line height plus one pixel above the slot.
        int labelX = x + (SIZE - mc.font.width(label)) / 2;
        int labelY = y - mc.font.lineHeight - 1;
        graphics.text(mc.font, label, labelX, labelY, 0xFFFFFF55, true);
    }
}
