// Stand-in for Minecraft's TooltipFlag: whether tooltips show the advanced lines (F3+H).
package net.minecraft.world.item;

public interface TooltipFlag {

	enum Default implements TooltipFlag {
		NORMAL,
		ADVANCED
	}
}
