// Stand-in for the MCStats statistics client: its server can't be reached here, so it sends nothing.
package de.velrotro.bAntiLeave;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}
