package org.bukkit.scheduler;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface BukkitTask {
}
