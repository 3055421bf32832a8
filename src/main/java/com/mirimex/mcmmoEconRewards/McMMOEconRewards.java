package com.mirimex.mcmmoEconRewards;

import com.gmail.nossr50.datatypes.skills.SkillType;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelUpEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Pays Vault economy rewards when an mcMMO skill level-up passes a configured level. It also lists
 * the rewards, reloads the config and toggles broadcasting by command.
 */
public class McMMOEconRewards extends JavaPlugin implements Listener {

	// Declare variables
	public static Economy econ = null;
	/**
	 * Maps a skill level threshold to its reward amount. HashMap order is unspecified, so the
	 * listing and the reward messages come out unsorted.
	 */
	HashMap<Integer, Integer> levelRewards = new HashMap<Integer, Integer>();
	public boolean enabled = true;
	public boolean broadcast = false;

	@Override
	public void onEnable() {
		getLogger().info("McMMO Economy Rewards has been enabled!");
		getServer().getPluginManager().registerEvents(this, this);
		if (!setupEconomy()) { // If vault can't be found
			getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			// Returning here skips loading the config, so levelRewards stays empty while the
			// plugin is disabled.
			return; // This returns so it doesn't add the config.
		}
		if (!new File(getDataFolder(), "config.yml").exists()) {
			getLogger().warning("Config file not found! Creating default!");
			saveDefaultConfig(); // save default config
			// now load the config file.
			loadConfig();
		} else {
			getLogger().info("Config file found! Loading!");
			//now load the config file
			loadConfig();
		}

	}

	public void loadConfig() {
		//Load the config and get the values
		reloadConfig();
		// Clearing first means rewards removed from the file stop applying after a reload.
		levelRewards.clear();
		if (this.getConfig().getConfigurationSection("Level Rewards") != null) { //if there's a 'Level Rewards' section
			Set<String> levelKeyStrings = this.getConfig().getConfigurationSection("Level Rewards").getKeys(false);
			for (String levelKeyString : levelKeyStrings) {
				// Reward keys must be whole numbers. A key like "ten" makes parseInt throw
				// NumberFormatException, which stops the rest of the load.
				Integer levelKey = Integer.parseInt(levelKeyString); // takes it from a string to an integer
				Integer rewardValue = this.getConfig().getInt("Level Rewards." + levelKeyString);
				levelRewards.put(levelKey, rewardValue);
			}
		} else if (this.getConfig().getBoolean("Enabled")) {
			getLogger().warning("Error: No rewards have been specified. No rewards will be given.");
		} else {
			getLogger().info("No rewards have been specified, but enabled is set to false so they won't be given anyways.");
		}
		enabled = this.getConfig().getBoolean("Enabled");
		broadcast = this.getConfig().getBoolean("Broadcast To Server");
		getLogger().info("Config file loaded");
	}

	@EventHandler
	public void onPlayerLevelUp(McMMOPlayerLevelUpEvent event) {
		if (this.getConfig().getBoolean("Enabled")) {
			Player player = event.getPlayer(); //Get the player who levelled up
			SkillType skill = event.getSkill(); //...What did they level up? ...
			int level = event.getSkillLevel();//What level are they at?
			int levelsGained = event.getLevelsGained();//How many levels did they gain
			//send a message for every level and then give the appropriate amount.
			for (int key : levelRewards.keySet()) {
				// A reward is paid only when this level-up crosses its threshold. For example,
				// gaining 3 levels to reach 12 means starting from 9, so key 10 pays (12 >= 10 and
				// 9 < 10), but key 5 does not, because it was already passed. Several thresholds
				// crossed in one jump are each paid.
				if (level >= key && (level - levelsGained) < key) {//If they just surpassed the reward level
					player.sendMessage(ChatColor.RED + "[McMMO Reward]" + ChatColor.GOLD + " Level " + key + " in " + skill + " reached! Reward imminent!");
					// The integer reward is widened to double for Vault.
					EconomyResponse response = econ.depositPlayer(player.getName(), levelRewards.get(key));//give the money
					//check to see if it succeeded and print an appropriate error message    
					if (response.transactionSuccess()) {
						player.sendMessage(ChatColor.RED + "[McMMO Reward] " + ChatColor.GOLD + "Reward: " + econ.format(response.amount) + ". Congrats!");
						//broadcast how much they got
						if (broadcast) {
							Bukkit.broadcastMessage(ChatColor.RED + "[McMMO Rewards] " + ChatColor.GOLD + player.getDisplayName() + " has earned " + response.amount + " for reaching level " + key + " in " + skill + "!");
						}
					} else {
						player.sendMessage("[McMMO Reward] Error occurred while giving you your reward... Error: " + response.errorMessage);
					}
				}
			}
		}
	}

	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false; // vault isn't installed
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false; // no economy provider is registered
		}
		econ = rsp.getProvider();
		// A registration can still yield no provider, so a null econ counts as failure.
		return econ != null;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//make sure the command is theirs
		if (cmd.getName().equalsIgnoreCase("mcmmorewards")) {
			//check if it's a player
			if (sender instanceof Player) {
				Player player = (Player) sender;
				//Make sure they have permission
				if (player.hasPermission("mcmmorewards.list")) {
					//Print out the config settings
					sender.sendMessage(ChatColor.GOLD + "--- McMMO Economy Rewards ---");
					for (int key : levelRewards.keySet()) {
						sender.sendMessage(ChatColor.RED + "Level " + key + ": " + levelRewards.get(key));
					}
					sender.sendMessage(ChatColor.GOLD + "--- McMMO Economy Rewards ---");
					return true;
				}
				// Returning false makes Bukkit show the command's usage text.
				return false;
			} // then it's the console
			//just print it out
			sender.sendMessage(ChatColor.GOLD + "--- McMMO Economy Rewards ---");
			for (int key : levelRewards.keySet()) {
				sender.sendMessage(ChatColor.RED + "Level " + key + ": " + levelRewards.get(key));
			}
			sender.sendMessage(ChatColor.GOLD + "--- McMMO Economy Rewards ---");
			return true;
		} // or if it's mcmmorewardsreload
		else if (cmd.getName().equalsIgnoreCase("mcmmorewardsreload")) {
			//if it's a player...
			if (sender instanceof Player) {
				Player player = (Player) sender;
				//If they have permission
				if (player.hasPermission("mcmmorewards.reload")) {
					loadConfig();
					player.sendMessage(ChatColor.GOLD + "[McMMO Rewards] " + ChatColor.RED + "Configuration file has been reloaded.");
					return true;
				}
				return false;
			}
			loadConfig();
			return true;
		}
		else if (cmd.getName().equalsIgnoreCase("mcmmorewardsbroadcast")) {
			//if it's a player...
			if (sender instanceof Player) {
				Player player = (Player) sender;
				//If they have permission
				if (player.hasPermission("mcmmorewards.broadcasttoggle")) {
					// Writing the new value back to "Broadcast To Server" keeps it across reloads,
					// because loadConfig reads broadcast from that key.
					broadcast = !broadcast; //toggle the value of broadcast
					this.getConfig().set("Broadcast To Server", broadcast);
					this.saveConfig();//save the config
				}
			} else {
					broadcast = !broadcast; //toggle the value of broadcast
					this.getConfig().set("Broadcast To Server", broadcast);
					this.saveConfig();//save the config
			}
			sender.sendMessage(ChatColor.GOLD + "[McMMO Rewards] " + ChatColor.RED + "Broadcasting is now set to " + broadcast + ".");
			return !(sender instanceof Player) || ((Player) sender).hasPermission("mcmmorewards.broadcasttoggle");
		}
		return false;
	}

}
