package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

	public EntityDamageByEntityEvent(Entity damagee, DamageCause cause, double damage) {
		super(damagee, cause, damage);
	}
}
