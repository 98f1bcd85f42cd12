/*
 * When mob-spawn optimisation is enabled, cancels spawns of configured mobs in enabled worlds if
 * no player is close enough. It also cancels them if the mob's underground status differs from its
 * nearest player's. The test matches ClearUnusedMobs, except that the player search box has half
 * the vertical reach.
 */
package me.GalvaVik.uslessMobs;

import me.GalvaVik.data.Config;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class OptimizeMobSpawn implements Listener {
	@EventHandler
	public void CreatureSpawn(CreatureSpawnEvent e) {
		if(!Config.isMobSpawnOptimizationEnable()) return;
		if(!Config.isMobInConfig(e.getEntity())) return;
		if(!Config.isWorldEnabled(e.getEntity().getWorld())) return;
		LivingEntity m = e.getEntity();
		Player p = getNearestPlayer(m);
		// With no qualifying player nearby, the spawn is dropped outright.
		if(p == null) {
			e.setCancelled(true);
			return;
		}
		boolean isPlayerUnderGround = getStatus(p);
		boolean isEntityUnderGround = getStatus(m);
		// The spawn goes ahead only when both the player and the mob are underground, or neither
		// is. A player on the surface and a mob spawning under stone leads to a cancel.
		if(isPlayerUnderGround != isEntityUnderGround) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * True if stone, cobblestone or grass lies at or above the entity's block, up to y 255, as in
	 * ClearUnusedMobs.
	 */
	private boolean getStatus(Entity p) {
		Location l = p.getLocation();
		int x = l.getBlockX();
		int z = l.getBlockZ();
		for(int y=l.getBlockY();y<256;y++) {
			Material type = l.getWorld().getBlockAt(x, y, z).getType();
			if(type.equals(Material.STONE) || type.equals(Material.COBBLESTONE) || type.equals(Material.GRASS)) return true;
		}
		return false;
	}
	
	/**
	 * Keeps the strictly closest player nearer than the allowed distance, or null if there is
	 * none.
	 */
	private Player getNearestPlayer(LivingEntity m1) {
		double distance = Config.getMobAllowSpawnDistance();
		Player p = null;
		// The vertical half-extent is half the horizontal one. With a distance of 32, a player 20
		// blocks straight above lies outside the box and is never tested, though 20 is under 32.
		for(Entity e: m1.getNearbyEntities(Config.getMobAllowSpawnDistance(), Config.getMobAllowSpawnDistance()/2, Config.getMobAllowSpawnDistance())) {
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
