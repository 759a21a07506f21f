/*
 * Runs a three-question quiz through the /activate, /a, /b and /c commands and promotes a player
 * who picks the right letter. /activate puts the player's name into ActivateList and shows the
 * three questions from the plugin config. Each answer command checks that name and compares its
 * letter with the configured answer. A right answer removes the name and calls promoteUser, which
 * runs a console command. A wrong answer costs health but keeps the name listed. The list lives in
 * this executor instance, so the commands share it only when one instance handles all four.
 */
package de.peldatec.PromoteMe;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DerCommandExecutor implements CommandExecutor
{
	
			// Create the constructor for the Instance of the main class
			
    	DieMain plugin;
    	/**
    	 * Keeps the plugin so every command reads the config through it at call time instead of
    	 * caching values here.
    	 */
    	public DerCommandExecutor(DieMain plugin) 
    	{
    		this.plugin = plugin;
    	}
    	
    	// Players who started answering the questions
    	public ArrayList<String> ActivateList = new ArrayList<>();
    	/**
    	 * Branches on the registered command name, not the typed alias. Returning true means the
    	 * command was handled. Returning false lets Bukkit show the command's usage text.
    	 */
    	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    	{
    		
    	// Read the questions from the config
        String QuestionA = plugin.getConfig().getString("PromoteMe.Question.QuestionA");
        String QuestionB = plugin.getConfig().getString("PromoteMe.Question.QuestionB");
        String QuestionC = plugin.getConfig().getString("PromoteMe.Question.QuestionC");
        
        // To make sure the damage won't be more than 20.
    	int Damage = plugin.getConfig().getInt("PromoteMe.WhenWrong.Damage");
    	// Caps only the upper end: a configured 30 becomes 20, while 5 stays 5.
    	if (Damage > 20)
    		Damage = 20;
    	
    		if(sender instanceof Player)
    		{	
    			Player Spieler = (Player) sender;
    		
    			//The Question gets called.
    			if(cmd.getName().equalsIgnoreCase("activate"))
    			{
    				//Check permission
    				if(Spieler.hasPermission("promoteme.activate"))
    				{
    					// If the player forgets something and tries "/activate hello" ...
    					if(args.length == 0)
    					{
    						// Player names are the keys, so a second /activate before answering is
    						// refused and no duplicate entry is added.
    						if(ActivateList.contains(Spieler.getName()))
    						{
    							Spieler.sendMessage(ChatColor.RED + "You are already in the 'activate' List!");
    							return true;
    						}
    						// ... he gets the questions in his chat.
        				ActivateList.add(Spieler.getName());
        				Spieler.sendMessage(ChatColor.GREEN + "Now you have to answer this 3 questions with /a, /b or /c!");
        				Spieler.sendMessage("A) " + QuestionA);
        				Spieler.sendMessage("B) " + QuestionB);
        				Spieler.sendMessage("C) " + QuestionC);
        				return true;
    					}
    				// Reached only when /activate was given arguments. It then falls through to
    				// return false, so the usage text follows this line.
    				Spieler.sendMessage("Syntax Error:");
    				} else
    					{
						Spieler.sendMessage("You don't have permissions to do that!");
						return true;
    					}
        			return false;
        		}
    				
    			
    			// Holds the same permission node as /activate, so anyone who can start the quiz
    			// can answer it.
    			if(cmd.getName().equalsIgnoreCase("a"))
    			{
    				// Permission check
    				if(Spieler.hasPermission("promoteme.activate")) 
    				{
    					// Makes sure that he can't make illegal commands.
        				if(args.length == 0)
        				{
        					// If he's in the activate list, his answer gets verified.
        					if(!ActivateList.contains(Spieler.getName()))
        					{
        						// Without this check, any player could answer without having seen
        						// the questions.
        						Spieler.sendMessage(ChatColor.RED + "You are not in the list, use /activate!");
        						return true;
        					}
        					// The right Answer will be isTrue / if it's not ...
        					if(plugin.getConfig().getString("PromoteMe.Answers.Answer").equalsIgnoreCase("a"))
        					{
        						Spieler.sendMessage(ChatColor.GREEN + "Right! You're now in the group " + ChatColor.GOLD + plugin.getConfig().getString("PromoteMe.Permissions.Rank"));
        						// The name is removed before promoting, so a repeated /a
        						// afterwards reports "not in the list" instead of promoting again.
        						ActivateList.remove(Spieler.getName());
        						promoteUser(Spieler);
        						return true;
        					} else
        					{
        						// ... he'll get damage, but stays in the list.
        						Spieler.sendMessage(ChatColor.RED + "Wrong! Please try again!");
        						// Health never goes below zero: with 15 health and 20 damage,
        						// max(0, -5) gives 0.
        						Spieler.setHealth(Math.max(0, Spieler.getHealth() - Damage));
        						return true;
        						
        					}
        					// The return false is for in game Help
        				} 
        				// Only arguments after /a reach here. Returning false makes Bukkit print
        				// the usage.
        				Spieler.sendMessage("Syntax Error:");
        				return false;
    				}
    				else
    				{
    					Spieler.sendMessage("You don't have permissions to do that!");
    					return true;
    				}
    				
    			}
    			//Same like a here
    			if(cmd.getName().equalsIgnoreCase("b"))
    			{
    				
    				if(Spieler.hasPermission("promoteme.activate")) 
    				{
        				if(args.length == 0)
        				{
        					if(!ActivateList.contains(Spieler.getName()))
        					{
        						Spieler.sendMessage(ChatColor.RED + "You are not in the list, use /activate!");
        						return true;
        					}
        					// Same flow as /a, but the letter compared is "b".
        					if(plugin.getConfig().getString("PromoteMe.Answers.Answer").equalsIgnoreCase("b"))
        					{
        						Spieler.sendMessage(ChatColor.GREEN + "Right! You're now in the group " + ChatColor.GOLD + plugin.getConfig().getString("PromoteMe.Permissions.Rank"));
        						ActivateList.remove(Spieler.getName());
        						promoteUser(Spieler);
        						return true;
        					} else
        					{
        						Spieler.sendMessage(ChatColor.RED + "Wrong! Please try again!");
        						Spieler.setHealth(Math.max(0, Spieler.getHealth() - Damage));
        						return true;
        						
        					}
        				} 
        				Spieler.sendMessage("Syntax Error:");
        				return false;
    				}
    				else
    				{
    					Spieler.sendMessage("You don't have permissions to do that!");
    					return true;
    				}
    				
    			}
    			
    			//Same like a here
    			if(cmd.getName().equalsIgnoreCase("c"))
    			{
    				
    				if(Spieler.hasPermission("promoteme.activate")) 
    				{
        				if(args.length == 0)
        				{
        					if(!ActivateList.contains(Spieler.getName()))
        					{
        						Spieler.sendMessage(ChatColor.RED + "You are not in the list, use /activate!");
        						return true;
        					}
        					// Same flow as /a, but the letter compared is "c".
        					if(plugin.getConfig().getString("PromoteMe.Answers.Answer").equalsIgnoreCase("c"))
        					{
        						Spieler.sendMessage(ChatColor.GREEN + "Right! You're now in the group " + ChatColor.GOLD + plugin.getConfig().getString("PromoteMe.Permissions.Rank"));
        						ActivateList.remove(Spieler.getName());
        						promoteUser(Spieler);
        						return true;
        					} else
        					{
        						Spieler.sendMessage(ChatColor.RED + "Wrong! Please try again!");
        						Spieler.setHealth(Math.max(0, Spieler.getHealth() - Damage));
        						return true;
        						
        					}
        				} 
        				Spieler.sendMessage("Syntax Error:");
        				return false;
    				}
    				else
    				{
    					Spieler.sendMessage("You don't have permissions to do that!");
    					return true;
    				}
    				
    			}
    			
    		}
    		
		// Reached by non-player senders such as the console, and by command names not matched
		// above. Both get the usage text.
		return false;
    		
    	}
    	
    	
    	
    	
    	
    	// Methode, um den Spieler in eine bestimmte Gruppe zu packen.
    	
    	public void promoteUser(Player Spieler)
    	{
    		// PermissionsEx oder GroupManager?
    		
        	if(plugin.getConfig().getBoolean("PromoteMe.Permissions.PermissionSystem.PermissionsEx", true))
        	{
        		// PermissionsEx is checked first and defaults to true when the key is absent, so a
        		// config without it uses this pex command. The console sender runs it, so the
        		// player's own permissions don't matter. The rank is read fresh from the config.
        		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + Spieler.getName() + " group set " + plugin.getConfig().getString("PromoteMe.Permissions.Rank"));
        		return;
        	}
        	// Reached only when the PermissionsEx flag is false. If both flags are false, no
        	// command runs, even though the player was already told they were promoted and removed
        	// from the list.
        	if(plugin.getConfig().getBoolean("PromoteMe.Permissions.PermissionSystem.GroupManager", true))
        	{
        		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manuadd " + Spieler.getName() + " " + plugin.getConfig().getString("PromoteMe.Permissions.Rank"));
        		return;
        	}
    	}
    	
}
