/*
 * Keeps stacked mobs alive by intercepting damage that would kill them. For each lethal melee hit,
 * the stored health is restored and a fresh mob of the same type is spawned and killed at once, so
 * one member dies and the stack size drops. Other damage is subtracted from the stored
 * CreatureInfo health instead. The shared killedByPlugin flag is set before each throwaway spawn
 * and cleared by the death that follows; MobSpawnEvent reads it so that these spawns are not
 * stacked.
 */
package me.GalvaVik.mobStack;

import me.GalvaVik.Main;
import me.GalvaVik.data.CreatureInfo;
import me.GalvaVik.data.Data;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class MobHitEvent implements Listener{
	/**
	 * Static, so MobSpawnEvent and every instance of this listener see the same value.
	 */
	public static boolean killedByPlugin = false;
	Data data = Main.data;
	@EventHandler
	public void onEntitySpawn(CreatureSpawnEvent e){
		// Un-cancels the throwaway spawn made below, so other listeners cannot stop it while the
		// flag is set.
		if(killedByPlugin){
			e.setCancelled(false);
		}
	}
	@EventHandler(ignoreCancelled = true)
	public void onEntityHit(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof LivingEntity){
			LivingEntity m = (LivingEntity) e.getEntity();
			if(data.isMobStacked(m)){
				double damage = e.getFinalDamage();
				double health = m.getHealth();
				// Only a hit that would kill is intercepted. For example, health 4 and final
				// damage 6 gives -2.
				if(health-damage<=0){
					CreatureInfo informacija = data.getInformation(m);
					int kiekis = informacija.getSize();
					double gyvybes = informacija.getHealth();
					// Resetting health and zeroing the damage lets m survive and stand for the
					// rest of the stack.
					m.setHealth(gyvybes);
					e.setDamage(0);
					killedByPlugin = true;
					LivingEntity new_entity = (LivingEntity) m.getWorld().spawnEntity(m.getLocation(), m.getType());
					// Damage one point above the new mob's full health kills it at once, giving
					// the death of one stack member.
					new_entity.damage(new_entity.getHealth()+1);
					
					// A size of 3 becomes 2 and is stored; a size of 1 becomes 0, so m is removed.
					if(--kiekis>0){
						informacija.setSize(kiekis);
						data.setInformation(m, informacija);
					}else{
						m.remove();
					}
				}
			}
		}
	}
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e){

		// Melee and sweep hits are handled by onEntityHit, so they return here and are not counted
		// twice.
		if(e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)){
			return;
		}
		if(e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK)){
			return;
		}
		if(e.getEntity() instanceof LivingEntity){
			LivingEntity m = (LivingEntity) e.getEntity();
			if(data.isMobStacked(m)){
				CreatureInfo informacija = data.getInformation(m);
				int kiekis = informacija.getSize();
				double gyvybes = informacija.getHealth();
				double damage = e.getFinalDamage();
				// The stored health decides, not m's own. If this damage uses it up, one
				// spawned-and-killed mob replaces each of the kiekis members; a size of 3 gives
				// three deaths.
				if(gyvybes-damage<=0){
					e.setCancelled(true);
					m.remove();
					while(kiekis>0){
						kiekis--;
						killedByPlugin = true;
						LivingEntity new_entity = (LivingEntity) m.getWorld().spawnEntity(m.getLocation(), m.getType());
						new_entity.damage(new_entity.getHealth()+1);
					}
					return;
				}else{
					informacija.setHealth(gyvybes-damage);
					data.setInformation(m,informacija);
					e.setDamage(0);
				}
				m.setHealth(gyvybes-damage);

			}
		}
	}
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e){
		if(!killedByPlugin){
			return;
		}else{
			killedByPlugin = false;
			e.setDroppedExp(5);
		}
	}
}
