package org.bukkit.event;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
