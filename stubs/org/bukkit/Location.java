// Stand-in for the Bukkit server API (not Minecraft): a place in a world; the stand-in has none to read.
package org.bukkit;

public class Location {
}
