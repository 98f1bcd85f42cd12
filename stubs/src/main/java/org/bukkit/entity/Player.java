package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public interface Player extends LivingEntity, CommandSender {
}
