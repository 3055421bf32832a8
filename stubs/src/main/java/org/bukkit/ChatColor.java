// Stand-in for Bukkit's chat colours.
package org.bukkit;

public interface ChatColor {
	String RED = "\u00a7c", GOLD = "\u00a76";
}
