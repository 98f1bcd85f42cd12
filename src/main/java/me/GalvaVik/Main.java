/*
 * Starts a Bukkit plugin that stacks, clears and limits mobs. On enable it makes sure config.yml
 * holds the spawn-reason and mob lists, publishes the loaded configuration through the static
 * Config.config field, then registers three listeners and schedules five repeating tasks. Stack
 * state lives in one static Data instance, a map from entity to CreatureInfo whose keys are the
 * stacked entities. The order in onEnable matters: the stack task's period is read from Config
 * before it is scheduled, so the configuration has to be published first. The /mo command gives
 * operators stats, reload, mass removal, stack spawning and clearing, while other senders see only
 * an info card.
 */
package me.GalvaVik;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;

import me.GalvaVik.data.Config;
import me.GalvaVik.data.CreatureInfo;
import me.GalvaVik.data.Data;
import me.GalvaVik.mobClean.DataCleaner;
import me.GalvaVik.mobClean.TooMuchMobs;
import me.GalvaVik.mobStack.MobHitEvent;
import me.GalvaVik.mobStack.MobSpawnEvent;
import me.GalvaVik.mobStack.SetName;
import me.GalvaVik.mobStack.StackMobs;
import me.GalvaVik.uslessMobs.ClearUnusedMobs;
import me.GalvaVik.uslessMobs.OptimizeMobSpawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {

    /**
     * Chat prefix with '&' color codes, translated together with each console message in
     * sendMessage.
     */
    String prefix = "&b[ &cGalvaVik &b] &f";
    /**
     * Single shared store of stack state; an entity counts as stacked exactly while it is a key in
     * data.map.
     */
    public static Data data = new Data();

    public void onEnable() {
        sendMessage("Loading plugin...");
        sendMessage("Checking config...");
        // Writes the bundled default config.yml only when no file exists yet, so the sections
        // appended by checkForSettings come after the default content.
        saveDefaultConfig();
        checkForSettings();
        // This has to run before the listeners and tasks below, because the stack task's period is
        // read through this field a few lines later.
        Config.config = getConfig();
        sendMessage("Starting events:");
        sendMessage("  Starting Stack Mob Spawn event...");
        Bukkit.getServer().getPluginManager().registerEvents(new MobSpawnEvent(), this);
        sendMessage("  Starting Stack Mob hit event...");
        Bukkit.getServer().getPluginManager().registerEvents(new MobHitEvent(), this);
        sendMessage("  Starting Mob spawn optimization event...");
        Bukkit.getServer().getPluginManager().registerEvents(new OptimizeMobSpawn(), this);
        sendMessage("Starting tasks:");
        BukkitScheduler sc = Bukkit.getScheduler();
        sendMessage("  Starting Data cleaner task...");
        // Periods are in server ticks at 20 per second, so 1200 is one minute, 20 is one second
        // and 100 is five seconds.
        sc.runTaskTimer(this, new DataCleaner(), 1200, 1200);
        sendMessage("  Starting Name change task...");
        sc.runTaskTimer(this, new SetName(), 20, 20);
        sendMessage("  Starting Mob remover task...");
        sc.runTaskTimer(this, new TooMuchMobs(), 100, 100);
        sendMessage("  Starting Stack mobs task...");
        // The stack interval is taken as seconds and turned into ticks, so 5 gives a delay and
        // period of 100 ticks. The reload command does not reschedule tasks, so a changed interval
        // applies on the next enable.
        sc.runTaskTimer(this, new StackMobs(), Config.getStackDuration()*20, Config.getStackDuration()*20);
        sendMessage("  Starting Clear unused mobs task...");
        sc.runTaskTimer(this, new ClearUnusedMobs(), 100, 100);
    }

    private void sendMessage(String text){
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+text));
    }

    // Appends missing list sections to config.yml with every possible value
    private void checkForSettings() {
        FileConfiguration c = this.getConfig();
        boolean change = false;
        try {
            // Opened in append mode, so existing settings are kept and any missing section is
            // written as raw YAML at the end of the file on disk.
            FileWriter fw = new FileWriter(getDataFolder().getAbsolutePath() + "/config.yml", true);
            if (!c.isSet("Stack reason")) {
                String resones = "";
                CreatureSpawnEvent.SpawnReason[] all_resones = CreatureSpawnEvent.SpawnReason.values();
                for(int i = 0; i < all_resones.length; i++)
                {
                    // Each enum constant becomes a YAML list item such as '- NATURAL'. Every
                    // reason is listed, so by default every spawn reason allows stacking.
                    resones += "- " + all_resones[i] + "\n";
                }
                fw.write("\n\n#Spawn reason in which mobs\n#will try to stack up\nStack reason:\n"+resones);
                change = true;
            }
            if (!c.isSet("Mobs")) {
                String mobs = "";
                EntityType[] all_types = EntityType.values();
                for(int i = 0; i < all_types.length; i++)
                {
                    // Only living types whose entity class implements Monster are listed, which
                    // leaves animals such as cows out of the default list.
                    if(all_types[i].isAlive() && Monster.class.isAssignableFrom(all_types[i].getEntityClass()))
                    {
                        mobs += "- " + all_types[i] + "\n";
                    }
                }
                fw.write("\n\n#Mobs, that will be effected by the plugin\nMobs:\n"+mobs);
                change = true;
            }
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is re-read only when a section was appended, so that getConfig returns the new
        // lists; callers then copy the result into Config.config.
        if(change) reloadConfig();
    }

    /**
     * The counts cover every loaded world. sk is the number of living entities present, and skreal
     * is how many they stand for: a stacked entity adds its stack size, any other adds one. For
     * example, three entities where one is a stack of 5 give sk 3 and skreal 7.
     */
    private void help(CommandSender sender){
        sm(sender,"&m------------------&r &c[ &3GalvaVik &c] &f&m------------------");
        sm(sender,"&cPlugin version: v"+getDescription().getVersion());
        // This counts map entries, which include dead entities until Data.clean drops them.
        sm(sender,"&cStacked mobs: "+data.map.keySet().size());
        int sk = 0;
        int skreal = 0;
        for(World w : Bukkit.getWorlds()){
            for(LivingEntity e : w.getLivingEntities()){
                if(data.isMobStacked(e)){
                    skreal += data.getInformation(e).getSize();
                    sk++;
                }else{
                    skreal++;
                    sk++;
                }
            }
        }
        sm(sender,"&cServer status:");
        sm(sender,"&c  "+sk+" mobs");
        sm(sender,"&c  Would be "+skreal+" mobs without stacking");
        // Uses a fixed 3.5 multiplier on skreal, rounded, so 7 gives 24.5, shown as 25.
        sm(sender,"&c  Would be ~"+Math.round(skreal*3.5)+" mobs without this plugin");
        sm(sender,"&cPlugin created by: ExampleAuthor");
        sm(sender,"&c");
        sm(sender,"&aCommands:");
        sm(sender,"&a/mo reload &2Reloads the config");
        sm(sender,"&a/mo remove &2Removes all stacked mobs");
        sm(sender,"&a/mo spawn <type> <size> &2Spawns stacked entity");
        sm(sender,"&a/mo clear &2Removes all mobs in the config");
        sm(sender,"&m------------------&r &c[ &3GalvaVik &c] &f&m------------------");
    }

    private void sm(CommandSender sender, String text){
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Answers to either command name. Every path returns true, so Bukkit never prints the
        // usage text.
        if (cmd.getName().equalsIgnoreCase("mo") || cmd.getName().equalsIgnoreCase("mobstacker")){
            // Non-operators get only a description card, and no subcommand runs for them.
            if(!sender.isOp()){
                sm(sender,"&m------------------&r &c[ &3GalvaVik &c] &f&m------------------");
                sm(sender,"&cPlugin version: v"+getDescription().getVersion());
                sm(sender,"&cPlugin created by: ExampleAuthor");
                sm(sender,"&c");
                sm(sender,"&fThis plugin helps servers to reduce lag by");
                sm(sender,"&fstacking mobs without interfeering with vanilla gameplay,");
                sm(sender,"&fclearing mobs so there wouldn't be a lot of them in one place");
                sm(sender,"&fand managing spawn of mobs");
                sm(sender,"&m------------------&r &c[ &3GalvaVik &c] &f&m------------------");
                return true;
            }
            if(args.length == 0){
                help(sender);
                return true;
            }
            if(args[0].equalsIgnoreCase("reload")){
                // Re-reads config.yml from disk, restores the default file if it was deleted,
                // re-appends any missing list sections, then republishes the result so Config
                // readers see the new values.
                reloadConfig();
                saveDefaultConfig();
                checkForSettings();
                Config.config = getConfig();
                sm(sender, "&aConfiguration was reloaded");
            }else if(args[0].equalsIgnoreCase("remove")){
                int sk = 0;
                // Iterates the live key view without removing keys, so the entries stay in the map
                // until Data.clean drops them as dead. Null and already dead keys are skipped and
                // not counted.
                Set<Entity> remove = data.map.keySet();
                for(Entity e : remove){
                    if(e != null && !e.isDead()) {
                        e.remove();
                        sk++;
                    }
                }
                sm(sender, "&a"+sk+" stacked entities was removed");
                return true;
            }else if(args[0].equalsIgnoreCase("spawn")){
                if(args.length != 3){
                    sm(sender,"&aCommands:");
                    sm(sender,"&a/mo spawn <type> <size> &2Spawns stacked entity");
                }else{
                    // Checks run in this order: argument count, then the type name matched
                    // case-insensitively against the enum constants, then a player sender to
                    // supply a location, then a living type.
                    EntityType type = null;
                    try {
                        type = EntityType.valueOf(args[1].toUpperCase());
                    } catch (IllegalArgumentException ex) {
                        type = null;
                    }
                    if (type == null) {
                        sm(sender, "&cThis type doesn't exist");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        sm(sender, "&cOnly players can spawn entities");
                        return true;
                    }
                    if (!type.isAlive()) {
                        sm(sender, "&cThis type isn't a living entity");
                        return true;
                    }
                    try {
                        // The size is parsed before anything spawns, so a bad number spawns
                        // nothing.
                        int size = Integer.valueOf(args[2]);
                        Entity e = ((Player) sender).getWorld().spawnEntity(((Player) sender).getLocation(), type);
                        // A freshly spawned entity is not yet in the map, so this returns a blank
                        // CreatureInfo. Storing it with the entity's current health and the given
                        // size makes the entity a stack. The cast relies on the isAlive check
                        // above.
                        CreatureInfo informacija = data.getInformation(e);
                        informacija.setHealth(((LivingEntity) e).getHealth());
                        informacija.setSize(size);
                        data.setInformation(e,informacija);
                        sm(sender, "&aEntity was spawned");
                    } catch (NumberFormatException e) {
                        sm(sender,"&c"+args[2]+" is not a valid number");
                    }
                }
            }else if(args[0].equalsIgnoreCase("clear")){
                // Removes every living entity whose type is in the Mobs list, stacked or not, but
                // only in worlds listed under Global options.Worlds. Their map entries stay until
                // cleaned.
                int sk = 0;
                for(World w : Bukkit.getWorlds()){
                    if(Config.isWorldEnabled(w)){
                        for(LivingEntity e : w.getLivingEntities()){
                            if(Config.isMobInConfig(e)){
                                if(e != null && !e.isDead()){
                                    e.remove();
                                    sk++;
                                }
                            }
                        }
                    }
                }
                sm(sender, "&a"+sk+" entities was removed");
                return true;
            }
        }
        return true;
    }
}
