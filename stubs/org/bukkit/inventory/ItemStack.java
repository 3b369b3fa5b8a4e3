// Stand-in for the Bukkit API (no registry serves it): only what bAntiLeave and the stand-in host call.
package org.bukkit.inventory;

public class ItemStack {
	private final int type;

	public ItemStack(int type) {
		this.type = type;
	}

	public int getTypeId() {
		return type;
	}
}
