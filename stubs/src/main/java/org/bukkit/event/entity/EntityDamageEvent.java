package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public class EntityDamageEvent implements Cancellable {
	private final Entity entity;
	private final DamageCause cause;
	private double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	/**
	 * Returns the set damage as is; Bukkit's final damage also applies modifiers such as armor.
	 */
	public double getFinalDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public enum DamageCause {
		ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, FALL, FIRE, CUSTOM
	}
}
