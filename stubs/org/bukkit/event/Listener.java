// Stand-in for the Bukkit server API (not Minecraft): a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
