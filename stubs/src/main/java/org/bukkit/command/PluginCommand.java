// Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml.
package org.bukkit.command;

public final class PluginCommand extends Command
{
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage)
	{
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	// When the executor returns false, the sender gets the usage text from plugin.yml.
	public boolean execute(CommandSender sender, String label, String[] args)
	{
		if (executor.onCommand(sender, this, label, args))
			return true;
		sender.sendMessage(usage);
		return false;
	}
}
