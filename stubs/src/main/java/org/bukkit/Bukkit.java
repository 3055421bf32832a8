// Stand-in for Bukkit's static server access.
package org.bukkit;

public class Bukkit {
	public static void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
	}
}
