package org.bukkit;

import java.util.List;

import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}
}
