// Stand-in for Minecraft's ItemStack: an item, a count and an optional custom name (its one component here).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Holds an item, a count and an optional custom name; isSameItemSameComponents compares only the
 * item and that name, while Minecraft's compares every data component of both stacks.
 */
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0, null);

	private final Item item;
	private final String customName;
	private int count;

	public ItemStack(Item item, int count, String customName) {
		this.item = item;
		this.count = count;
		this.customName = customName;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public int getMaxStackSize() {
		return item.maxStackSize();
	}

	public void grow(int amount) {
		count += amount;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	public ItemStack copyWithCount(int newCount) {
		return isEmpty() ? EMPTY : new ItemStack(item, newCount, customName);
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return Objects.equals(a.item, b.item) && Objects.equals(a.customName, b.customName);
	}

	/** The name, then the item id under advanced tooltips. */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal(customName != null ? customName : item.name()));
		if (flag == TooltipFlag.Default.ADVANCED) {
			lines.add(Component.literal(item.id().toString()));
		}
		return lines;
	}

	@Override
	public String toString() {
		return isEmpty() ? "-" : item.id().path() + (customName != null ? "[" + customName + "]" : "") + " x" + count;
	}
}
