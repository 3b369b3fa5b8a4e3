package de.velrotro.bAntiLeave.config;

import de.velrotro.bAntiLeave.bantileave;

import java.util.ArrayList;
import java.util.List;

/**
 * Default durations in seconds, stored as "settings.leavetime" and "settings.pvptime". onEnable
 * multiplies them by 20 to get ticks.
 */
public class settingsLong {

	bantileave plugin;
	
	public static String settingsPath = "settings.";
	
	public static List<Long> settingsLong = new ArrayList<Long>();
	public static List<String> settingsLongPath = new ArrayList<String>();

	/*
	 * Path, Default Value
	 */
	static{
		//settings
		addLong("leavetime",
				3L);
		addLong("pvptime",
				3L);
	}
	
	public static void addLong(String path, Long value) {
		// Value and path are added together to keep the indexes paired.
		settingsLong.add(value); // Adding the value to the list
		settingsLongPath.add(settingsPath + path); // Adding the path or node name to the list
	}
	
}
