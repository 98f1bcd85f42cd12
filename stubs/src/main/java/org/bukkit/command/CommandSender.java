package org.bukkit.command;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();
}
