package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface Entity {
	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean isDead();

	void remove();

	List<Entity> getNearbyEntities(double x, double y, double z);
}
