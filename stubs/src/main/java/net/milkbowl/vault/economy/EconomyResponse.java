// Stand-in for Vault's economy response: it succeeded when it has no error message.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double amount;
	public final String errorMessage;

	public EconomyResponse(double amount, String errorMessage) {
		this.amount = amount;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return errorMessage == null;
	}
}
