// Stand-in for Vault's economy API.
package net.milkbowl.vault.economy;

public interface Economy {
	EconomyResponse depositPlayer(String playerName, double amount);

	String format(double amount);
}
