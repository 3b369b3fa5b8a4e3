/*
 * Runs an anti-combat-logout plugin. /logout starts a delayed kick, and the events listener
 * cancels that kick when the player moves, interacts, teleports or takes part in damage. A quit
 * without that kick drops the player's armor. This class holds the state both classes share: the
 * pending-logout list, the combat list, the failed-logout map, and the messages and tick delays
 * built in onEnable. onEnable calls registerEvents before reading any setting, so missing defaults
 * are written to config.yml and reloaded first.
 */
package de.velrotro.bAntiLeave;

import de.velrotro.bAntiLeave.config.config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class bantileave extends JavaPlugin implements Listener {

	public Logger log;
	public PluginDescriptionFile pdf;
	public String info;
	public String succes;
	public String noperms;
	public String logoutinfo;
	public long leavetime;
	public long pvptime;
	
	/**
	 * Players with a pending /logout, plus players who were kicked; being in this list when the
	 * player quits decides whether the armor is kept.
	 */
	public Vector<Player> players = new Vector<Player>();
	//Spieler in pvp
	public Vector<Player> inpvp = new Vector<Player>();
	//Failed Logout
	public Map<Player,Boolean> failed = new HashMap<Player,Boolean>();
	
	public events events;
	
	public config config;
	
	public void onEnable() {
		try {
			Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {}
		// Runs before the config reads below so that defaults missing from config.yml are already
		// written and reloaded.
		registerEvents();
		log = this.getLogger();
		pdf = this.getDescription();
		succes = this.getConfig().getString("messages.Succes");
		info = ChatColor.RED + "["+ChatColor.DARK_RED+"bAntiLeave"+ChatColor.RED+"] ";
		noperms = info+"You don't have permissions!";
		logoutinfo = this.getConfig().getString("messages.LogoutInfo");
		// The -t placeholder gets the leavetime in seconds, before the value is turned into ticks,
		// so the default becomes "Don't move for 3 seconds!".
		logoutinfo = logoutinfo.replace("-t",this.getConfig().getLong("settings.leavetime")+"");
		log.info("bAntiLeave Version "+pdf.getVersion()+" Enabled!");
		// Scheduler delays count server ticks at 20 per second, so the default 3 seconds gives 60
		// ticks; pvptime is converted the same way.
		leavetime = (this.getConfig().getLong("settings.leavetime")) * 20;
		pvptime = (this.getConfig().getLong("settings.pvptime")) * 20;
	}
	
	public void onDisable() {
		log.info("bAntiLeave Disabled!");
	}
	
	public void registerEvents() {
		config = new config(this);
		config = new config(this);
		config = new config(this);
		// A reload finds the old values cached, so config.yml is read again once it is complete.
		this.reloadConfig();
		this.getServer().getPluginManager().registerEvents(new events(this), this);
	}
	
	public void message(CommandSender sender, String message) {
		if (sender instanceof Player) sender.sendMessage(info+message);
		else sender.sendMessage("[bAntiLeave] " + message);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		try {
			final Player player;
			if (sender instanceof Player) player = (Player)sender;
			else player = null;
			if(cmd.getName().equalsIgnoreCase("bantileave")) { 
				if (args.length == 0) {
					if (sender instanceof Player) sender.sendMessage(info+"bAntiLeave Version "+pdf.getVersion());
					else log.info("bAntiLeave Version "+pdf.getVersion());
					return true;
				}
				if(args.length > 0) {
					if (args[0].equalsIgnoreCase("resetconfig")) {
						if (sender.hasPermission("bantileave.reset")) {
							// With the flag saved as true, the new config object takes its
							// creation branch and rewrites every default, which also writes the
							// flag itself back to false.
							this.getConfig().set("settings.Reset-Config", true);
							this.saveConfig();
							config = new config(this);
							message(sender, "Finished config reseting!");
							return true;
						}
						else sender.sendMessage(noperms);
						return true;
					} else if (args[0].equalsIgnoreCase("reload")) {
						if (sender.hasPermission("bantileave.reload")) {
							message(sender, "Starting reload...");
							//Dauer bis Reload
							long now = System.currentTimeMillis();
							// Disabling and enabling again runs onDisable and onEnable, which
							// rebuild the messages, the delays and the listener from the config.
							this.getServer().getPluginManager().disablePlugin(this);
							this.getServer().getPluginManager().enablePlugin(this);
							// The difference is negative because the clock has moved on; the sign
							// is dropped below, so 1500 ms shows as 1.5 seconds.
							long traw = now - System.currentTimeMillis();
							long time;
							if (traw < 0) time = -traw;
							else time = traw;
							message(sender, "Reloaded in " + (time/(double)1000) + " seconds.");
							return true;
						}
						else sender.sendMessage(noperms);
						return true;
					} else message(sender, "Argument not found!");
				}
				return true;
			} else if (cmd.getName().equalsIgnoreCase("logout")) {
				// The console cannot log out, so for it the command does nothing and reports
				// success.
				if (player == null) return true;
				if (!player.hasPermission("bantileave.logout")) {
					sender.sendMessage(noperms);
					return true;
				}
				//Cantuse
				if (failed.get(player) != null) {
					// A move, interaction, teleport or hit during an earlier logout leaves an
					// entry here until that logout's timer ends, so the player must wait out the
					// rest of the old delay.
					sender.sendMessage(info + this.getConfig().getString("messages.CantUse"));
					return true;
				}
				// The check keeps the player in the list only once, so a single removal cancels
				// the pending logout completely.
				if (!players.contains(player)) players.add(player);
				player.sendMessage(info+logoutinfo);
				this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					@Override
					public void run() {
						// The kick happens only if nothing removed the player during the delay.
						// The kick also keeps the player in the list once, so the following quit
						// keeps the armor.
						if (players.contains(player)) {
							log.info(player.getName()+" left the game.");
							player.kickPlayer(info+succes);
						}
						// The entry from a canceled logout is cleared here, when the delay of the
						// logout that failed runs out.
						failed.remove(player);
					}
				}  , leavetime);
				return true;
			}
			// Returning false makes Bukkit show the command's usage; this also happens after any
			// exception caught below.
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
	} 
}
