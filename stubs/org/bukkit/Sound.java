// Stand-in for the Bukkit server API (not Minecraft): the sound that the packaged config.yml names.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_PLING
}
