// Stand-in for Minecraft's integrated server: its one player and the tasks queued for its thread.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
	public final ServerPlayer player = new ServerPlayer();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	/** Queues a task for the server thread. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** What the server thread does at its next tick. */
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
	}
}
