package org.bukkit.command;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
