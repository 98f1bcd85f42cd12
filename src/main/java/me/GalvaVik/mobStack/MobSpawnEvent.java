/*
 * Merges a newly spawning mob into a nearby mob of the same type instead of letting it appear. The
 * spawn is considered only when its reason, mob type and world are configured and no plugin-made
 * spawn is pending. The spawning mob then joins the first same-type living neighbour within spawn
 * distance that takes it, and its spawn is cancelled.
 */
package me.GalvaVik.mobStack;

import me.GalvaVik.Main;
import me.GalvaVik.data.Config;
import me.GalvaVik.data.Data;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class MobSpawnEvent implements Listener{
	Data data = Main.data;
	
	@EventHandler(ignoreCancelled = true)
	public void onMobSpawnEvent(CreatureSpawnEvent e){
		if(!Config.isReasonInConfig(e.getSpawnReason())){
			return;
		}
		if(!Config.isMobInConfig(e.getEntity())){
			return;
		}
		if(!Config.isWorldEnabled(e.getEntity().getWorld())){
			return;
		}
		if(MobHitEvent.killedByPlugin){
			return;
		}
		LivingEntity m1 = e.getEntity();
		for(Entity entity : m1.getNearbyEntities(Config.getSpawnDistance(), Config.getSpawnDistance(), Config.getSpawnDistance())){
			if(entity instanceof LivingEntity){
				LivingEntity m2 = (LivingEntity) entity;
				if(!m1.getType().equals(m2.getType())){
					continue;
				}
				if(data.isMobStacked(m2)){
					// If addToStack returns false the search goes on. If no neighbour takes m1,
					// the spawn is left uncancelled.
					if(data.addToStack(m1, m2)){
						e.setCancelled(true);
						break;
					}else{
						continue;
					}
				}else{
					// The first unstacked same-type neighbour met ends the search by forming a new
					// stack with m1.
					data.makeStack(m1,m2);
					e.setCancelled(true);
					break;
				}
			}
		}
	}
}
