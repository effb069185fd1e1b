// Stand-in for Minecraft's Level: the client's world, which holds nothing here.
package net.minecraft.world.level;

public class Level {
}
