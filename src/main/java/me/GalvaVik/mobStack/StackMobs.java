/*
 * Periodic pass that merges configured, living mobs in enabled worlds into stacks, searching a
 * cube of stack-distance size. A stacked mob below the maximum size absorbs the first nearby
 * same-type stack that combineStacks accepts. An unstacked mob joins the first nearby stack that
 * addToStack accepts, or forms a new stack with the first unstacked same-type neighbour it meets.
 */
package me.GalvaVik.mobStack;

import me.GalvaVik.Main;
import me.GalvaVik.data.Config;
import me.GalvaVik.data.CreatureInfo;
import me.GalvaVik.data.Data;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class StackMobs implements Runnable{
	Data data = Main.data;
	@Override
	public void run() {
		LivingEntity m1;
		for(World w: Bukkit.getWorlds()){
			if(Config.isWorldEnabled(w)){
				for(LivingEntity e: w.getLivingEntities()){
					if(Config.isMobInConfig(e)){
						m1 = e;
					}else{
						continue;
					}
					if(m1.isDead()){
						continue;
					}
					if(data.isMobStacked(m1)){
						CreatureInfo informacija = data.getInformation(m1);
						// A stack at or above maxStackSize is not grown in this pass.
						if(informacija.getSize()>=Config.maxStackSize()){
							continue;
						}
						for(Entity entity: m1.getNearbyEntities(Config.getStackDistance(), Config.getStackDistance(), Config.getStackDistance())){
							if(entity instanceof LivingEntity){
								if(!entity.getType().equals(m1.getType())){
									continue;
								}
								if(entity.isDead()){
									continue;
								}
								// Unstacked neighbours are skipped in this branch; they can join a
								// stack when the loop reaches them.
								if(data.isMobStacked(entity)){
									if(data.combineStacks(m1,(LivingEntity) entity)){
										break;
									}else{
										continue;
									}
								}
							}
						}		
					}else{
						for(Entity entity: m1.getNearbyEntities(Config.getStackDistance(), Config.getStackDistance(), Config.getStackDistance())){
							if(entity instanceof LivingEntity){
								if(!entity.getType().equals(m1.getType()) || entity.isDead()){
									continue;
								}
								if(data.isMobStacked(entity)){
									// When addToStack returns false, the next neighbour is tried.
									if(data.addToStack(m1, (LivingEntity) entity)){
										break;
									}else{
										continue;
									}
								}else{
									// An unstacked neighbour met before any accepting stack ends
									// the search by forming a new stack.
									data.makeStack(m1, (LivingEntity) entity);	
									break;
								}
							}
						}
					}
				}
			}
		}
	}	
}
