// Stand-in for a Minecraft server: loads one plug-in jar and plays the console and players from input lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer
{
	// Usage: java -jar bukkit-standin.jar PLUGIN.jar
	public static void main(String[] args) throws Exception
	{
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader());
		run(loader, new BufferedReader(new InputStreamReader(System.in)));
	}

	// Enables the plug-in named by the loader's plugin.yml, runs the lines until they end, then disables it.
	public static void run(ClassLoader loader, BufferedReader in) throws Exception
	{
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		Bukkit.commands.clear();
		Bukkit.pluginManager = new PluginManager();
		description.getCommands().forEach((name, values) -> Bukkit.commands.put(name.toLowerCase(), new PluginCommand(name, (String) values.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		Map<String, Player> players = new HashMap<>();
		for (String line; (line = in.readLine()) != null;)
		{
			List<String> words = Arrays.asList(line.trim().split("\\s+"));
			try
			{
				if (words.get(0).equals("join") && words.size() > 1)
				{
					Player player = new StandInPlayer(words.get(1), words.subList(2, words.size()));
					players.put(player.getName(), player);
					Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
				}
				else if (players.containsKey(words.get(0)) && words.size() > 1 && words.get(1).startsWith("/"))
					Bukkit.dispatchCommand(players.get(words.get(0)), String.join(" ", words.subList(1, words.size())).substring(1));
				else if (!line.trim().isEmpty())
					Bukkit.dispatchCommand(Bukkit.console, line);
			}
			catch (Exception e)
			{
				System.out.println("Error: " + e);
			}
		}
		plugin.onDisable();
	}

	// An online player holding just the permissions it joined with.
	static class StandInPlayer implements Player
	{
		private final String name;
		private final HashSet<String> permissions;
		private double health = 20;

		StandInPlayer(String name, List<String> permissions)
		{
			this.name = name;
			this.permissions = new HashSet<>(permissions);
		}

		public String getName()
		{
			return name;
		}

		public boolean hasPermission(String permission)
		{
			return permissions.contains(permission);
		}

		public void sendMessage(String message)
		{
			// Unlike Bukkit, messages go to standard output, prefixed with the player name.
			System.out.println("[" + name + "] " + message);
		}

		public double getHealth()
		{
			return health;
		}

		// Like Bukkit, refuses health below 0 or above the maximum of 20.
		public void setHealth(double health)
		{
			if (health < 0 || health > 20)
				throw new IllegalArgumentException("Health must be between 0 and 20, but was " + health);
			this.health = health;
			// Unlike Bukkit, every accepted change is also printed.
			System.out.println("[" + name + "] health: " + health);
		}
	}
}
