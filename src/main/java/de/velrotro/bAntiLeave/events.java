/*
 * Listens for player events and keeps the plugin's shared lists in step. Any move, interaction,
 * teleport or damage involving a player with a pending /logout removes that player from the
 * pending list and marks the logout as failed. Damage also puts the players involved into the
 * combat list for pvptime ticks, and during that time their commands can be blocked. On quit, a
 * player who is not in the pending list, which also holds kicked players, drops the armor from all
 * four slots.
 */
package de.velrotro.bAntiLeave;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class events implements Listener {

	bantileave plugin;
	/**
	 * Read once at construction; a reload builds a new listener, which picks up a changed message.
	 */
	public String canceled;
	
	public events(bantileave plugin) {
		this.plugin = plugin;
		canceled = plugin.getConfig().getString("messages.Canceled");
	}
	
	/**
	 * If a Player is in pvp and wants to use a command, cancel it!
	 */
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// /logout also passes through this event, so a player in combat without the bypass
		// permission cannot start a logout.
		if (plugin.inpvp.contains(player)) {
			if (plugin.getConfig().getBoolean("settings.Disable-All-Commands-In-Fight")) {
				if(!player.hasPermission("bantileave.commands")) {
					player.sendMessage(plugin.info+plugin.getConfig().getString("messages.InFight"));
					event.setCancelled(true);
				}
			}
		}
	} 
	/**
	 * Drops the armor of players who quit without logging out.
	 */
	@EventHandler
	public void plleave(PlayerQuitEvent event) {
		try {
			Player player = event.getPlayer();
			// Players kicked by the logout timer, or kicked for any other reason, were added
			// through plkick and keep their armor.
			if (!plugin.players.contains(player)) {
				if (!player.hasPermission("bantileave.nologout")) {
					if (player.getInventory().getBoots() != null) {
						World world = player.getWorld();
						// Each piece is dropped at the player's position, and its slot is then
						// overwritten so the player does not keep it as well.
						world.dropItem(player.getLocation(), player.getInventory().getBoots());
						player.getInventory().setBoots(new ItemStack(0));
					}
					if (player.getInventory().getChestplate() != null) {
						World world = player.getWorld();
						world.dropItem(player.getLocation(), player.getInventory().getChestplate());
						player.getInventory().setChestplate(new ItemStack(0));
					}
					if (player.getInventory().getHelmet() != null) {
						World world = player.getWorld();
						world.dropItem(player.getLocation(), player.getInventory().getHelmet());
						player.getInventory().setHelmet(new ItemStack(0));
					}
					if (player.getInventory().getLeggings() != null) {
						World world = player.getWorld();
						world.dropItem(player.getLocation(), player.getInventory().getLeggings());
						player.getInventory().setLeggings(new ItemStack(0));
					} 
				}
			} else plugin.players.remove(player);
			// Only one entry is removed, since the list can hold the player once for each hit
			// whose timer is still running.
			plugin.inpvp.remove(player);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Kicked players count as logged out, so they keep their armor on quit.
	 */
	@EventHandler
	public void plkick(PlayerKickEvent event) {
		try {
			// The kick event comes before the quit event, so adding the player here spares the
			// armor in plleave; a player kicked by the logout timer is already listed.
			if (!plugin.players.contains(event.getPlayer())) plugin.players.add(event.getPlayer());
			plugin.inpvp.remove(event.getPlayer());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cancels a pending logout when the player moves.
	 */
	@EventHandler
	public void plmove(PlayerMoveEvent event) {
		try {
			// Every move event counts, including a plain turn of the head, because the check only
			// looks at list membership.
			if (plugin.players.contains(event.getPlayer())) {
				plugin.players.remove(event.getPlayer());
				// The failed mark blocks a new /logout until the timer of this logout runs and
				// clears it.
				plugin.failed.put(event.getPlayer(), true);
				event.getPlayer().sendMessage(plugin.info+canceled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cancels a pending logout when the player interacts.
	 */
	@EventHandler
	public void plinteract(PlayerInteractEvent event) {
		try {
			if (plugin.players.contains(event.getPlayer())) {
				plugin.players.remove(event.getPlayer());
				plugin.failed.put(event.getPlayer(), true);
				event.getPlayer().sendMessage(plugin.info+canceled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cancels a pending logout when the player teleports.
	 */
	@EventHandler
	public void pltp(PlayerTeleportEvent event) {
		try {
			if (plugin.players.contains(event.getPlayer())) {
				plugin.players.remove(event.getPlayer());
				plugin.failed.put(event.getPlayer(), true);
				event.getPlayer().sendMessage(plugin.info+canceled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Pvp! (Cancel logout on dmg and add player to pvp list)
	 */
	@EventHandler
	public void pldmg(EntityDamageByEntityEvent event) {
		try {
			//Spieler-Spieler
			if ((event.getDamager() instanceof Player) && (event.getEntity() instanceof Player)) {
				final Player damager = (Player) event.getDamager();
				final Player entity = (Player) event.getEntity();
				// The Vector accepts duplicates, so each hit adds one entry per player and each
				// timer below removes one; a player therefore stays in combat until pvptime ticks
				// after the last hit.
				plugin.inpvp.add(damager);
				plugin.inpvp.add(entity);
				//Canceln, wenn vorher gelogged
				if (plugin.players.contains(entity)) {
					plugin.players.remove(entity);
					plugin.failed.put(entity, true);
					entity.sendMessage(plugin.info+canceled);
				}
				if (plugin.players.contains(damager)) {
					plugin.players.remove(damager);
					plugin.failed.put(damager, true);
					damager.sendMessage(plugin.info+canceled);
				}
				//pvp entfernen
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						if (plugin.inpvp.contains(entity)) plugin.inpvp.remove(entity);
						if (plugin.inpvp.contains(damager)) plugin.inpvp.remove(damager);
					}
				}  , plugin.pvptime);
			}
			//Spieler-Mob/Mobschütze
			if ((event.getDamager() instanceof Player) && !(event.getEntity() instanceof Player)) {
				final Player damager = (Player) event.getDamager();
				plugin.inpvp.add(damager);
				if (plugin.players.contains(damager)) {
					plugin.players.remove(damager);
					plugin.failed.put(damager, true);
					damager.sendMessage(plugin.info+canceled);
				}
				//pvp entfernen
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						if (plugin.inpvp.contains(damager)) plugin.inpvp.remove(damager);
					}
				}  , plugin.pvptime);
			}
			//Mob/MobSchütze-Spieler
			if (!(event.getDamager() instanceof Player) && (event.getEntity() instanceof Player)) {
				final Player entity = (Player) event.getEntity();
				plugin.inpvp.add(entity);
				if (plugin.players.contains(entity)) {
					plugin.players.remove(entity);
					plugin.failed.put(entity, true);
					entity.sendMessage(plugin.info+canceled);
				}
				//pvp entfernen
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						if (plugin.inpvp.contains(entity)) plugin.inpvp.remove(entity);
					}
				}  , plugin.pvptime);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
