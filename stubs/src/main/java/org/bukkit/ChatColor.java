package org.bukkit;

/** Stand-in for the Bukkit API: only what the plug-in calls, run by the stand-in server. */
public enum ChatColor {
	;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
