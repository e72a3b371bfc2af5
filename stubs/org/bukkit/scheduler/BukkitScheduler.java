// Stand-in for the Bukkit server API (not Minecraft): runs delayed tasks on the server's thread, counted in
// ticks of 1/20 s that the server, or a test, advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(JavaPlugin plugin, Runnable task, long due) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, now + delay));
	}

	/** Advances one tick and runs the tasks then due, unless one of them cancelled them. */
	public void tick() {
		now++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due() <= now && tasks.remove(task)) {
				task.task().run();
			}
		}
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin() == plugin);
	}
}
