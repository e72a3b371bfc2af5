// Stand-in for the Bukkit server API (not Minecraft): a console server that loads the one plug-in named by
// plugin.yml, hands it console commands and player joins, and ticks its scheduler 20 times a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> players = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final Set<String> commands;
	private final File dataFolder;
	private final JavaPlugin plugin;
	private boolean running = true;

	/** Loads and enables the plug-in of plugin.yml, with the server's files in folder. */
	@SuppressWarnings("unchecked")
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = ((Map<String, ?>) description.get("commands")).keySet();
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		pluginManager.enablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (server.running) {
			while (server.running && in.ready()) {
				server.console(in.readLine());
			}
			server.scheduler.tick();
			Thread.sleep(50);
		}
	}

	/** A console line: join, op or as a player, or else a command of the console. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+", 3);
		if (words[0].isEmpty()) {
			return;
		}
		if (words.length == 2 && words[0].equals("join")) {
			Player player = new Player(words[1]);
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words.length == 2 && words[0].equals("op")) {
			getOnlinePlayers().stream().filter(p -> p.getName().equals(words[1])).forEach(p -> p.setOp(true));
		} else if (words.length == 3 && words[0].equals("as")) {
			getOnlinePlayers().stream().filter(p -> p.getName().equals(words[1])).forEach(p -> dispatchCommand(p, words[2]));
		} else {
			dispatchCommand(console, line);
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		if (!commands.contains(words[0])) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Sends to the console and to every online player, whereas Bukkit sends only to holders of the
	 * bukkit.broadcast.user permission.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
		getOnlinePlayers().forEach(p -> p.sendMessage(message));
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Drops kicked players and returns a fresh copy on each call, whereas Bukkit returns an
	 * unmodifiable view of its online players.
	 */
	public Collection<Player> getOnlinePlayers() {
		players.removeIf(p -> !p.isOnline());
		return new ArrayList<>(players);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The data folder of the loaded plug-in: plugins/<name from plugin.yml>. */
	public File getPluginFolder() {
		return dataFolder;
	}

	public void shutdown() {
		pluginManager.disablePlugin(plugin);
		running = false;
	}
}
