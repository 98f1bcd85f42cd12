package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
