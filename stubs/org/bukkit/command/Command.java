// Stand-in for the Bukkit API (no registry serves it): only what bAntiLeave and the stand-in host call.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
