// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	// A missing or unreadable file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
		{
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
			{
				// Unlike Bukkit, the file's header comment is not read back into options.
				Map<String, Object> values = new Yaml().load(reader);
				if (values != null)
					config.root = values;
			}
			catch (IOException | RuntimeException e)
			{
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
