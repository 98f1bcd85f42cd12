package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in Minecraft server: loads the plug-in jars in plugins/, enables them, and then reads console
 * lines that run their commands or act for the game world (see README). It does the host's part for
 * the plug-in and no more: worlds, entities, events, a scheduler whose ticks pass only through the
 * console, and the console itself, which is op.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	final PrintStream out;
	private final File folder;
	int lastId;
	private long tick;
	private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
	private final Map<String, Mob.PlayerMob> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world("world");
		// Each new server replaces the last one; the real Bukkit.setServer throws once a server is
		// set.
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.command(line);
		}
	}

	/** Loads a plug-in jar, or a folder of its classes, and enables it. */
	public void load(File file) throws IOException, ReflectiveOperationException {
		PluginLoader loader = new PluginLoader(file.toURI().toURL(), getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		description.getCommands().forEach((name, settings) -> {
			PluginCommand command = new PluginCommand(name, plugin);
			commands.put(name.toLowerCase(), command);
			Object aliases = settings == null ? null : settings.get("aliases");
			for (Object alias : aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases)) {
				if (alias != null) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
		});
		plugin.onEnable();
	}

	/** Runs one console line. */
	public void command(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "join":
				Mob.PlayerMob player = new Mob.PlayerMob(w[1], w.length > 6 && w[6].equals("op"), location(w, 2));
				player.getWorld().entities.add(player);
				players.put(w[1], player);
				break;
			case "as":
				dispatch(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
				break;
			case "spawn":
				Mob mob = world(w[2]).spawn(location(w, 2), EntityType.valueOf(w[1]),
						w.length > 6 ? SpawnReason.valueOf(w[6]) : SpawnReason.NATURAL);
				out.println(mob.getWorld().entities.contains(mob) ? "spawned #" + mob.id : "spawn cancelled");
				break;
			case "setblock":
				world(w[1]).setBlock(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
						Material.valueOf(w[5]));
				break;
			case "hit":
				player(w[1]);
				Mob target = entity(w[2]);
				target.hurt(new EntityDamageByEntityEvent(target, DamageCause.ENTITY_ATTACK, Double.parseDouble(w[3])));
				break;
			case "damage":
				Mob damaged = entity(w[1]);
				damaged.hurt(new EntityDamageEvent(damaged, DamageCause.valueOf(w[2]), Double.parseDouble(w[3])));
				break;
			case "tick":
				tick(w.length > 1 ? Long.parseLong(w[1]) : 1);
				break;
			case "list":
				for (StandInWorld world : worlds.values()) {
					world.entities.forEach(out::println);
				}
				break;
			default:
				dispatch(this, w);
			}
		} catch (RuntimeException e) {
			out.println("error: " + e);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			out.println("Unknown command: " + words[0]);
		} else {
			// The return value is ignored; Bukkit sends the command's usage message when onCommand
			// returns false.
			command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private StandInWorld world(String name) {
		return worlds.computeIfAbsent(name, n -> new StandInWorld(this, n));
	}

	private Location location(String[] w, int i) {
		return new Location(world(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]),
				Double.parseDouble(w[i + 3]));
	}

	private Mob.PlayerMob player(String name) {
		Mob.PlayerMob player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	private Mob entity(String id) {
		for (StandInWorld world : worlds.values()) {
			for (Mob mob : world.entities) {
				if (String.valueOf(mob.id).equals(id)) {
					return mob;
				}
			}
		}
		throw new IllegalArgumentException("no live entity #" + id);
	}

	private void tick(long n) {
		for (long i = 0; i < n; i++) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next <= tick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
		}
	}

	/** Hands an event to every handler that takes its type, in registration order. */
	void call(Object event) {
		// Handlers run in registration order only; Bukkit orders them by priority first.
		for (Map.Entry<Listener, Method> handler : handlers) {
			Method method = handler.getValue();
			if (!method.getParameterTypes()[0].isInstance(event) || method.getAnnotation(EventHandler.class)
					.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				method.invoke(handler.getKey(), event);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace(out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, so a non-public handler is never registered; Bukkit
		// also takes the class's own declared methods.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		// The plugin argument is ignored, and time moves only when a console tick line runs, so
		// the task first runs once that count reaches delay ticks past now.
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public boolean isOp() {
		return true;
	}

	private static class Task implements BukkitTask {
		final Runnable runnable;
		long next;
		final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private static class PluginCommand extends Command {
		final JavaPlugin plugin;

		PluginCommand(String name, JavaPlugin plugin) {
			super(name);
			this.plugin = plugin;
		}
	}

	/** Finds a plug-in's own classes and resources before its parent's, so each load has its own. */
	private static class PluginLoader extends URLClassLoader {
		PluginLoader(URL url, ClassLoader parent) {
			super(new URL[] {url}, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}

		@Override
		public URL getResource(String name) {
			URL url = findResource(name);
			return url != null ? url : super.getResource(name);
		}
	}
}
