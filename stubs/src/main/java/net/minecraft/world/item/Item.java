// Stand-in for Minecraft's Item and its registry: a few items, each with its id and max stack size.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public record Item(Identifier id, int maxStackSize) {
	private static final List<String> IDS = List.of("stone", "dirt", "cobblestone", "oak_planks", "diamond", "apple",
			"arrow", "torch", "ender_pearl", "iron_sword", "diamond_sword");

	/** Looks an item up by its id, with or without the minecraft: namespace. */
	public static Item byId(String id) {
		String path = id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id;
		if (!IDS.contains(path)) {
			throw new IllegalArgumentException("unknown item " + id);
		}
		return new Item(Identifier.withDefaultNamespace(path),
				path.endsWith("_sword") ? 1 : path.equals("ender_pearl") ? 16 : 64);
	}

	/** The name shown to players: diamond_sword is Diamond Sword. */
	public String name() {
		StringBuilder name = new StringBuilder();
		for (String word : id.path().split("_")) {
			name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return name.toString();
	}

	public interface TooltipContext {
		static TooltipContext of(Level level) {
			return new TooltipContext() {
			};
		}
	}
}
