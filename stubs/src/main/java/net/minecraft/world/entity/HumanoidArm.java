// Stand-in for Minecraft's HumanoidArm: the player's main arm, set in the options.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT,
	RIGHT
}
