// Stand-in for the Bukkit server that hosts the plug-in, with its plug-in manager, its services manager
// and, unless started with --without-vault, Vault with an in-memory economy. Its main is the console.
package org.bukkit;

import com.gmail.nossr50.datatypes.skills.SkillType;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelUpEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface, this stub is a class that is also the economy Vault
 * would supply.
 */
public class Server implements Economy {
	private final boolean vault;
	private final Map<Listener, JavaPlugin> listeners = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Integer> levels = new HashMap<>();
	private final Map<String, Double> balances = new HashMap<>();
	public JavaPlugin plugin;

	public Server(boolean vault) {
		this.vault = vault;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(!Arrays.asList(args).contains("--without-vault"));
		server.load(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.console(in.nextLine());
		}
	}

	/** Loads the plug-in named by plugin.yml on the class path, with its data folder in pluginsFolder. */
	public void load(File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.description = description;
		plugin.dataFolder = new File(pluginsFolder, description.getName());
		plugin.onEnable();
	}

	/** One console line: levelup, op, as, or a console command. */
	public void console(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("levelup")) {
			Player player = player(words[1]);
			SkillType skill = SkillType.valueOf(words[2]);
			int levelsGained = Integer.parseInt(words[3]);
			int level = levels.merge(player.getName() + " " + skill, levelsGained, Integer::sum);
			McMMOPlayerLevelUpEvent event = new McMMOPlayerLevelUpEvent(player, skill, level, levelsGained);
			for (Listener listener : listeners.keySet()) {
				for (Method method : listener.getClass().getMethods()) {
					// Unlike Bukkit, every @EventHandler method gets each event, whatever its
					// parameter type.
					if (method.isAnnotationPresent(EventHandler.class)) {
						method.invoke(listener, event);
					}
				}
			}
		} else if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words[0].equals("as")) {
			command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		} else {
			command(System.out::println, words);
		}
	}

	private void command(CommandSender sender, String[] words) {
		String name = words[0];
		if (plugin.getDescription().get("commands." + name) == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, () -> name, name, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage((String) plugin.getDescription().get("commands." + name + ".usage"));
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	/**
	 * Unlike Bukkit, which returns the Plugin object, this gives the server itself, or null
	 * without Vault.
	 */
	public Object getPlugin(String name) {
		return vault && name.equals("Vault") ? this : null;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Unlike Bukkit, disabling only drops the plug-in's listeners; onDisable is not called, and
	 * commands still run.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		listeners.values().removeIf(plugin::equals);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return vault && service == Economy.class ? () -> service.cast(this) : null;
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		if (amount < 0) {
			return new EconomyResponse(amount, "Cannot deposit a negative amount");
		}
		System.out.println(playerName + " has " + format(balances.merge(playerName, amount, Double::sum)));
		return new EconomyResponse(amount, null);
	}

	public String format(double amount) {
		return String.format("$%.2f", amount);
	}
}
