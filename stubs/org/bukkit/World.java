// Stand-in for the Bukkit API (no registry serves it): only what bAntiLeave and the stand-in host call.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public interface World {
	void dropItem(Location location, ItemStack item);
}
