// Stand-in for the Bukkit API (no registry serves it): only what bAntiLeave and the stand-in host call.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
