package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public class EntityDeathEvent {
	private final LivingEntity entity;
	private int droppedExp;

	public EntityDeathEvent(LivingEntity entity, int droppedExp) {
		this.entity = entity;
		this.droppedExp = droppedExp;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public int getDroppedExp() {
		return droppedExp;
	}

	public void setDroppedExp(int exp) {
		droppedExp = exp;
	}
}
