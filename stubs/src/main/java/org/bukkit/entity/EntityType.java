package org.bukkit.entity;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public enum EntityType {
	ZOMBIE(Monster.class),
	SKELETON(Monster.class),
	CREEPER(Monster.class),
	SPIDER(Monster.class),
	COW(LivingEntity.class),
	PIG(LivingEntity.class),
	PLAYER(Player.class),
	DROPPED_ITEM(Entity.class);

	private final Class<? extends Entity> clazz;

	EntityType(Class<? extends Entity> clazz) {
		this.clazz = clazz;
	}

	public Class<? extends Entity> getEntityClass() {
		return clazz;
	}

	public boolean isAlive() {
		return LivingEntity.class.isAssignableFrom(clazz);
	}
}
