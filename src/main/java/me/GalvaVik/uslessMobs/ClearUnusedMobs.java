/*
 * When mob-spawn optimisation is enabled, removes configured mobs in enabled worlds that have no
 * player within the allowed distance. It also removes mobs whose underground status differs from
 * that of the nearest player. This applies to existing mobs the same kind of test that
 * OptimizeMobSpawn applies at spawn time.
 */
package me.GalvaVik.uslessMobs;

import me.GalvaVik.data.Config;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ClearUnusedMobs implements Runnable {

	@Override
	public void run() {
		if(!Config.isMobSpawnOptimizationEnable()) return;
		for(World w: Bukkit.getWorlds()) {
			if(Config.isWorldEnabled(w)){
				for(LivingEntity e: w.getLivingEntities()) {
					if(Config.isMobInConfig(e) && !e.isDead()){
						Player p = getNearestPlayer(e);
						if(p == null) {
							e.remove();
							continue;
						}
						// Stone above a cave-dwelling mob but not above a player on open ground
						// counts as a mismatch, and the mob is removed.
						boolean isPlayerUnderGround = getStatus(p);
						boolean isEntityUnderGround = getStatus(e);
						if(isPlayerUnderGround != isEntityUnderGround) {
							e.remove();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Scans from the entity's own block up to y 255 and returns true at the first stone,
	 * cobblestone or grass block.
	 */
	private boolean getStatus(Entity p) {
		Location l = p.getLocation();
		int x = l.getBlockX();
		int z = l.getBlockZ();
		for(int y=l.getBlockY();y<256;y++) {
			if(l.getWorld().getBlockAt(x, y, z).getType().equals(Material.STONE) ||
					l.getWorld().getBlockAt(x,y,z).getType().equals(Material.COBBLESTONE) || 
					l.getWorld().getBlockAt(x,y,z).getType().equals(Material.GRASS)) return true;
		}
		return false;
	}
	
	/**
	 * Starts at the allowed distance, so only players strictly closer are kept. Each closer player
	 * replaces the current one: players at 10 and 6 give the one at 6. Returns null when none
	 * qualifies.
	 */
	private Player getNearestPlayer(LivingEntity m1) {
		double distance = Config.getMobAllowSpawnDistance();
		Player p = null;
		for(Entity e: m1.getNearbyEntities(Config.getMobAllowSpawnDistance(), Config.getMobAllowSpawnDistance(), Config.getMobAllowSpawnDistance())) {
			if(e instanceof Player) {
				if(e.getLocation().distance(m1.getLocation())<distance) {
					p = (Player) e;
					distance = e.getLocation().distance(m1.getLocation());
				}
			}
		}
		return p;
	}
}
