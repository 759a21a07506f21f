/*
 * On each player join, checks a boolean in the plugin's configuration and, only if it is set,
 * sends that player one green line pointing to /activate.
 */
package de.peldatec.PromoteMe;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Points joining players to /activate when the config says so.
 */
public class DerListener implements Listener
{
	DieMain plugin;
	public DerListener(DieMain plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event)
	{
		// A missing or non-boolean value falls back to false.
		if (plugin.getConfig().getBoolean("PromoteMe.Extras.SendMessageOnJoin", false))
		{
			event.getPlayer().sendMessage(ChatColor.GREEN + "Welcome! Use /activate to answer the questions and get promoted.");
		}
	}
}
