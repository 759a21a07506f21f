// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private FileConfiguration config;

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public File getDataFolder()
	{
		return new File("plugins", description.getName());
	}

	// Loads config.yml from the data folder on the first call.
	public FileConfiguration getConfig()
	{
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}
}
