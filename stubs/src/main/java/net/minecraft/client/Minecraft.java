// Stand-in for Minecraft's client: its player, world, options, font and integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static Minecraft instance;

	public final Player player = new Player();
	public final Level level = new Level();
	public final Options options = new Options();
	public final Font font = new Font();
	private final MinecraftServer server = new MinecraftServer();

	/** A new client, with its own integrated server, becomes the running one. */
	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public MinecraftServer getSingleplayerServer() {
		return server;
	}
}
