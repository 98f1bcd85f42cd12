package org.bukkit;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public enum Material {
	AIR, STONE, COBBLESTONE, GRASS
}
