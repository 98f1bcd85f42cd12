/*
 * Gives static, read-only access to the FileConfiguration held in config, which Main assigns on
 * enable and on reload. Each method maps one config.yml path to a typed value. Missing keys fall
 * back to Bukkit's defaults, such as 0, false or an empty list.
 */
package me.GalvaVik.data;

import me.GalvaVik.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class Config {

    /**
     * Set only by the constructor; the static methods read only config.
     */
    static Main plugin;

    public static FileConfiguration config;

    public Config(Main instence){
        plugin = instence;
        config = plugin.getConfig();
    }

    /**
     * Compares case-insensitively against the enum constant name, so 'natural' matches NATURAL. An
     * empty or absent list matches nothing.
     */
    public static boolean isReasonInConfig(CreatureSpawnEvent.SpawnReason reason){
        for(String spawnReason : config.getStringList("Stack reason")){
            if(spawnReason.equalsIgnoreCase(reason.name())){
                return true;
            }
        }
        return false;
    }

    public static boolean isMobInConfig(LivingEntity entity){
        for(String entityType : config.getStringList("Mobs")){
            if(entityType.equalsIgnoreCase(entity.getType().name())){
                return true;
            }
        }
        return false;
    }

    public static double getSpawnDistance(){
        return config.getDouble("Stack options.Spawn distance");
    }

    public static double getStackDistance(){
        return config.getDouble("Stack options.Distance");
    }

    /**
     * Exact, case-sensitive match of the world name against the list entries.
     */
    public static boolean isWorldEnabled(World w){
        return config.getStringList("Global options.Worlds").contains(w.getName());
    }

    public static boolean isFormatEnabled(){
        return config.getBoolean("Stack options.Custom name options.Enabled");
    }

    public static boolean isFormatForced(){
        return config.getBoolean("Stack options.Custom name options.Always show");
    }

    public static String getFormat(){
        // '&' codes in the format are turned into section-sign color codes.
        return ChatColor.translateAlternateColorCodes('&', config.getString("Stack options.Custom name options.Format"));
    }

    public static int maxStackSize(){
        return config.getInt("Stack options.Max stack size");
    }

    public static int getStackDuration(){
        // Read as seconds; Main multiplies it by 20 to schedule in ticks.
        return config.getInt("Stack options.Interval");
    }

    public static int getMobsArea(){
        return config.getInt("Clear mobs option.Distance");
    }

    public static int getMobsMaxNumber(){
        return config.getInt("Clear mobs option.Mob limit");
    }

    public static boolean isMobSpawnOptimizationEnable(){
        return config.getBoolean("Spawn optimization.Enabled");
    }

    public static int getMobAllowSpawnDistance(){
        return config.getInt("Spawn optimization.Distance");
    }
}
