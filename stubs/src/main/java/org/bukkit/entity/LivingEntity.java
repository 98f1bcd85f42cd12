package org.bukkit.entity;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface LivingEntity extends Entity {
	double getHealth();

	void setHealth(double health);

	void damage(double amount);

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);
}
