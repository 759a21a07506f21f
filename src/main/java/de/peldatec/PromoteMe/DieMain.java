/*
 * Enables the plugin by writing a default config.yml on first start and then binding the quiz
 * commands and the listener. The defaults are blank questions, answer B, damage 20, the
 * join-message flag, the permission-system flags and the target rank "Member". These are the keys
 * the command executor reads at run time. An existing config file is left untouched.
 */
package de.peldatec.PromoteMe;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class DieMain extends JavaPlugin
{
	
	
    @Override
    public void onEnable()
    {
        
    	// Runs before register so config.yml exists before any command reads it through getConfig.
    	this.createConfig();
    	// Die Methode register wird aufgerufen
    	register();
    	System.out.println("[PromoteMe] The plugin was successfully enabled!");
    }
    
    @Override
    public void onDisable()
    {
    }
    
    //Methode um die Commands zu registrieren / Listener
    public void register()
    {
    	// A single executor instance is given to all four commands, so /a, /b and /c see the names
    	// that /activate added to its list.
    	DerCommandExecutor DCE = new DerCommandExecutor(this);
    	// The listener gets the plugin instance and is registered for events at the end of this
    	// method.
    	DerListener Listener = new DerListener(this);
    	
		// CommandExecutor für jeden Befehl
		
		Bukkit.getPluginCommand("activate").setExecutor(DCE);
		Bukkit.getPluginCommand("a").setExecutor(DCE);
		Bukkit.getPluginCommand("b").setExecutor(DCE);
		Bukkit.getPluginCommand("c").setExecutor(DCE);
		
		// Listener registrieren
    	Bukkit.getPluginManager().registerEvents(Listener, this);
    }
    
    // Methode um eine Config-Datei zu generieren
    public void createConfig()
    {
    	   PluginDescriptionFile descFile = getDescription();
    	   File configFile = new File(getDataFolder(), "config.yml");
    	   // Loading a file that doesn't exist yields an empty configuration, which is then filled
    	   // with defaults below.
    	   FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    	   // Defaults are written only when the file is missing, so admin edits survive restarts.
    	   if (!configFile.exists()) 
    	   {
    	   System.out.println("[" + descFile.getName() + "] Starting config creation ...");
    	   
       	   config.options().header("#Use '\u00a7Colorcode' to use colors!");

		   // Default questions
		   config.set("PromoteMe.Question.QuestionA", "");
		   config.set("PromoteMe.Question.QuestionB", "");
		   config.set("PromoteMe.Question.QuestionC", "");

		   // Information about the correct answer
		   config.set("PromoteMe.Answers.Answer", "B");
		   // The default damage equals the executor's cap of 20.
		   config.set("PromoteMe.WhenWrong.Damage", 20);

		   // Join Message
		   config.set("PromoteMe.Extras.SendMessageOnJoin", true);

		   // Permission system and promote destination
		   config.set("PromoteMe.Permissions.PermissionSystem.PermissionsEx", true);
		   // PermissionsEx stays true by default, so the executor uses the pex command unless an
		   // admin switches it off.
		   config.set("PromoteMe.Permissions.PermissionSystem.GroupManager", false);
		   config.set("PromoteMe.Permissions.Rank", "Member");

		   try {
    	         // If saving fails, only a message and stack trace are printed. Enabling continues
    	         // without a config file on disk.
    	         config.save(configFile);
    	         System.out.println("[" + descFile.getName() + "] The config was created.");
    	    } catch (IOException e) {
    	         System.out.println("[" + descFile.getName() + "] Error while creating the config:");
    	            e.printStackTrace();
    	    }
    	   }
    }
    	
    
}
