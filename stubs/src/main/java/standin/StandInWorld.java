/*
 * Keeps spawned mobs in a list and set blocks in a map keyed by coordinates.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

/** Stand-in Minecraft server: a world of live entities, and of blocks that are AIR until set. */
class StandInWorld implements World {
	final StandInServer server;
	private final String name;
	final List<Mob> entities = new ArrayList<>();
	private final Map<String, Material> blocks = new HashMap<>();

	StandInWorld(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<LivingEntity> getLivingEntities() {
		return new ArrayList<>(entities);
	}

	public Mob spawnEntity(Location location, EntityType type) {
		return spawn(location, type, SpawnReason.CUSTOM);
	}

	/** The mob enters the world only if its spawn event ends not cancelled and nothing removed it. */
	Mob spawn(Location location, EntityType type, SpawnReason reason) {
		if (!type.isAlive() || type == EntityType.PLAYER) {
			throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
		}
		Mob mob = Monster.class.isAssignableFrom(type.getEntityClass())
				? new Mob.MonsterMob(type, location) : new Mob(type, location);
		CreatureSpawnEvent event = new CreatureSpawnEvent(mob, reason);
		server.call(event);
		if (!event.isCancelled() && !mob.isDead()) {
			entities.add(mob);
		}
		return mob;
	}

	public Block getBlockAt(int x, int y, int z) {
		// Unset positions read as AIR, unlike a real server with generated terrain.
		Material material = blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
		return () -> material;
	}

	void setBlock(int x, int y, int z, Material material) {
		blocks.put(x + " " + y + " " + z, material);
	}
}
