// Stand-in for the Bukkit API (no registry serves it): only what bAntiLeave and the stand-in host call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values under dotted paths such as "settings.leavetime", kept as nested YAML sections; the
 * leading "#" lines of a file are its header.
 */
public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private String header;

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			List<String> header = new ArrayList<String>();
			for (String line : text.split("\n")) {
				if (!line.startsWith("#")) break;
				header.add(line.replaceFirst("^# ?", ""));
			}
			if (!header.isEmpty()) config.header = String.join("\n", header);
			// Malformed YAML makes SnakeYAML throw here, and that escapes the method; Bukkit's
			// loadConfiguration logs such a file and returns an empty configuration.
			Map<String, Object> map = new Yaml().load(text);
			if (map != null) config.root = map;
		} catch (IOException e) {
			System.out.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) return null;
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = node.get(keys[i]);
			if (!(child instanceof Map)) node.put(keys[i], child = new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) child;
		}
		// A null value is stored and saved as null here, whereas Bukkit's set removes the key.
		node.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		StringBuilder text = new StringBuilder();
		if (header != null) for (String line : header.split("\n")) text.append("# ").append(line).append('\n');
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(options).dump(root));
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		public Options header(String value) {
			header = value;
			return this;
		}
	}
}
