package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

/** Stand-in Minecraft server: a living entity of one of its worlds. */
class Mob implements LivingEntity {
	final int id;
	private final EntityType type;
	private final Location location;
	private final StandInWorld world;
	/**
	 * Every type starts at 20 here, cows and players included, and no maximum is kept.
	 */
	private double health = 20;
	private String customName;
	private boolean customNameVisible;
	private boolean dead;

	Mob(EntityType type, Location location) {
		this.world = (StandInWorld) location.getWorld();
		this.id = ++world.server.lastId;
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public StandInWorld getWorld() {
		return world;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		world.entities.remove(this);
	}

	/** The other live entities of this world within the box that reaches x, y and z from this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Mob mob : world.entities) {
			Location l = mob.location;
			if (mob != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(mob);
			}
		}
		return near;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is kept, and reaching 0 causes no death; Bukkit throws for health below 0 or
		// above the maximum.
		this.health = health;
	}

	public void damage(double amount) {
		hurt(new EntityDamageEvent(this, EntityDamageEvent.DamageCause.CUSTOM, amount));
	}

	/** Fires the event; unless it is cancelled, health falls by its final damage, and at 0 the mob dies. */
	void hurt(EntityDamageEvent event) {
		if (!world.entities.contains(this)) {
			return;
		}
		world.server.call(event);
		if (event.isCancelled()) {
			return;
		}
		health -= event.getFinalDamage();
		if (health <= 0) {
			// The death always starts at 0 exp here; Bukkit starts from the mob's own reward.
			EntityDeathEvent death = new EntityDeathEvent(0);
			world.server.call(death);
			remove();
			world.server.out.println("died #" + id + " " + type + " exp=" + death.getDroppedExp());
		}
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	@Override
	public String toString() {
		return "#" + id + " " + type + " " + world.getName() + " " + location.getX() + " " + location.getY() + " "
				+ location.getZ() + " health=" + health + " name=" + (customName == null ? "-" : customName)
				+ " shown=" + customNameVisible;
	}

	static class MonsterMob extends Mob implements Monster {
		MonsterMob(EntityType type, Location location) {
			super(type, location);
		}
	}

	static class PlayerMob extends Mob implements Player {
		private final String name;
		private final boolean op;

		PlayerMob(String name, boolean op, Location location) {
			super(EntityType.PLAYER, location);
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			getWorld().server.out.println("[" + name + "] " + message);
		}

		public boolean isOp() {
			return op;
		}
	}
}
