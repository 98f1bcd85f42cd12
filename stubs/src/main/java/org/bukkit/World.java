package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface World {
	String getName();

	List<LivingEntity> getLivingEntities();

	Entity spawnEntity(Location location, EntityType type);

	Block getBlockAt(int x, int y, int z);
}
