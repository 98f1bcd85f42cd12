/*
 * Periodically thins crowds of mobs in each enabled world. A configured, living mob is removed
 * when more than the configured maximum of living entities of its own type lie within a cube of
 * the mobs-area size around it.
 */
package me.GalvaVik.mobClean;

import me.GalvaVik.data.Config;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class TooMuchMobs implements Runnable {
	
	@Override
	public void run() {
		for(World w: Bukkit.getWorlds()) {
			if(Config.isWorldEnabled(w)){
				for(LivingEntity e: w.getLivingEntities()) {
					if(Config.isMobInConfig(e) && !e.isDead()){
						int sk = 0;
						for(Entity entity: e.getNearbyEntities(Config.getMobsArea(), Config.getMobsArea(), Config.getMobsArea())){
							if(entity instanceof LivingEntity && entity!=null  && !entity.isDead() && e.getType().equals(entity.getType())){
								sk++;
							}
						}
						// getNearbyEntities leaves out e itself, so with a maximum of 5, e is
						// removed once six other same-type mobs are near.
						if(sk>Config.getMobsMaxNumber()) {
							e.remove();
						}
					}
				}
			}
		}
	}	
}
