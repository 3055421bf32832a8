// Stand-in for Bukkit's plugin.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Unlike Bukkit's, this stub is a FileConfiguration with path lookup.
 */
public class PluginDescriptionFile extends FileConfiguration {
	public PluginDescriptionFile(Object yaml) {
		super(yaml);
	}

	public String getName() {
		return (String) get("name");
	}
}
