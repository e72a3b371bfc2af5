// Stand-in for the Bukkit server API (not Minecraft): the console or a player that runs a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
