package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface Block {
	Material getType();
}
