// Stand-in for Bukkit's YAML configuration and its sections, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> map = new LinkedHashMap<>();

	/** Takes a loaded YAML map, its keys as strings (YAML's number keys too). */
	public FileConfiguration(Object yaml) {
		if (yaml instanceof Map) {
			((Map<?, ?>) yaml).forEach((key, value) -> map.put(String.valueOf(key), value));
		}
	}

	public String saveToString() {
		return new Yaml().dump(map);
	}

	/** The value at a path of keys joined by '.'. */
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? new FileConfiguration(value).map.get(key) : null;
		}
		return value;
	}

	public FileConfiguration getConfigurationSection(String path) {
		Object section = get(path);
		return section instanceof Map ? new FileConfiguration(section) : null;
	}

	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void set(String path, Object value) {
		map.put(path, value);
	}
}
