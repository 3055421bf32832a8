// Stand-in for Bukkit's plug-in base class; the stand-in server sets its fields when it loads the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public Server server;
	public PluginDescriptionFile description;
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			Path file = configFile();
			// Unlike Bukkit, no defaults from the jar's config.yml are attached, so missing keys
			// read as null, 0 or false.
			config = new FileConfiguration(Files.exists(file) ? new Yaml().load(new String(io(() -> Files.readAllBytes(file)), StandardCharsets.UTF_8)) : null);
		}
		return config;
	}

	public void reloadConfig() {
		config = null;
	}

	public void saveDefaultConfig() {
		if (!Files.exists(configFile())) {
			dataFolder.mkdirs();
			io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile()));
		}
	}

	public void saveConfig() {
		io(() -> Files.write(configFile(), getConfig().saveToString().getBytes(StandardCharsets.UTF_8)));
	}

	private Path configFile() {
		return new File(dataFolder, "config.yml").toPath();
	}

	private static <T> T io(Callable<T> action) {
		try {
			return action.call();
		} catch (Exception e) {
			// Unlike Bukkit, which logs a failed config save, I/O errors here throw.
			throw new IllegalStateException(e);
		}
	}
}
