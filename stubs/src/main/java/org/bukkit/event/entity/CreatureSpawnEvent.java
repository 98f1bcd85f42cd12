package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public class CreatureSpawnEvent implements Cancellable {
	private final LivingEntity entity;
	private final SpawnReason spawnReason;
	private boolean cancelled;

	public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason spawnReason) {
		this.entity = spawnee;
		this.spawnReason = spawnReason;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	/**
	 * Only seven of Bukkit's many spawn reasons are here.
	 */
	public enum SpawnReason {
		NATURAL, SPAWNER, SPAWNER_EGG, BREEDING, COMMAND, CUSTOM, DEFAULT
	}
}
