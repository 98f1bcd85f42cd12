package org.bukkit.event.entity;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public class EntityDeathEvent {
	private int droppedExp;

	public EntityDeathEvent(int droppedExp) {
		this.droppedExp = droppedExp;
	}

	public int getDroppedExp() {
		return droppedExp;
	}

	public void setDroppedExp(int exp) {
		droppedExp = exp;
	}
}
