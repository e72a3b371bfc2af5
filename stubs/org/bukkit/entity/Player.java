// Stand-in for the Bukkit server API (not Minecraft): an online player, shown on the console by name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private boolean op;
	private boolean online = true;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public boolean isOnline() {
		return online;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	/** Permissions that plugin.yml does not declare belong to operators alone. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void kickPlayer(String message) {
		online = false;
		System.out.println(name + " was kicked: " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}

	public Location getEyeLocation() {
		return new Location();
	}
}
