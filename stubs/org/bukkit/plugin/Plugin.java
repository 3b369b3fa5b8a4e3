// Stand-in for the Bukkit API (no registry serves it): only what bAntiLeave and the stand-in host call.
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();

	void onDisable();
}
