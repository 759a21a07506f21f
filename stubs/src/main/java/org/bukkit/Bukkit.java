// Stand-in for Bukkit's static API, backed by the stand-in server's commands and listeners.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	static final Map<String, PluginCommand> commands = new HashMap<>();
	static PluginManager pluginManager = new PluginManager();
	static final CommandSender console = message -> System.out.println(message);

	public static PluginCommand getPluginCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}

	public static PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static CommandSender getConsoleSender()
	{
		return console;
	}

	// Runs a command line, without its slash, as the sender; commands nobody declared are reported.
	public static boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null)
		{
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
