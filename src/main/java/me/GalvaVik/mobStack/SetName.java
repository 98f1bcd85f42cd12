/*
 * When formatting is enabled, sets the configured name format on each stacked mob in enabled
 * worlds. It fills in the $health, $size and $type placeholders from stored CreatureInfo and the
 * entity type, and forces the name visible if configured.
 */
package me.GalvaVik.mobStack;

import me.GalvaVik.Main;
import me.GalvaVik.data.Config;
import me.GalvaVik.data.CreatureInfo;
import me.GalvaVik.data.Data;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

public class SetName implements Runnable{
	Data data = Main.data;
	@Override
	public void run() {
		if(!Config.isFormatEnabled()){
			return;
		}
		for(World w : Bukkit.getWorlds()){
			if(Config.isWorldEnabled(w)){
				for(LivingEntity e: w.getLivingEntities()){
					if(data.isMobStacked(e)){
						CreatureInfo informacija = data.getInformation(e);
						String format = Config.getFormat();
						String name = "";
						// Capitalises only the first character of the lower-cased enum name, so
						// ZOMBIE_VILLAGER becomes Zombie_villager.
						for(char raide: e.getType().name().toLowerCase().toCharArray()){
							if(name.equals("")){
								name = String.valueOf(raide).toUpperCase();
							}else{
								name= name+raide;
							}
						}
						// Rounds stored health to one decimal: 7.46 times 10 rounds to 75, giving
						// 7.5.
						format = format.replace("$health", String.valueOf(Math.round(informacija.getHealth()*10)/10.0));
						format = format.replace("$size", String.valueOf(informacija.getSize()));
						format = format.replace("$type", name);
						e.setCustomName(format);
						// Visibility is only ever switched on here, never off.
						if(Config.isFormatForced()){
							e.setCustomNameVisible(true);
						}
					}
				}
			}
		}
	}
}
