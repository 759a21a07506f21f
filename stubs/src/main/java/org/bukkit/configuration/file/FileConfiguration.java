// Stand-in for Bukkit's FileConfiguration: nested sections addressed by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	Map<String, Object> root = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	private Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path, boolean def)
	{
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		// Null is stored as a value, whereas Bukkit's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	public FileConfigurationOptions options()
	{
		return options;
	}

	// Writes the header as comment lines, then the values as YAML.
	public void save(File file) throws IOException
	{
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(dumper).dump(root);
		if (options.header != null)
			text = "# " + options.header.replace("\n", "\n# ") + "\n" + text;
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
