package de.velrotro.bAntiLeave.config;

import de.velrotro.bAntiLeave.bantileave;

import java.util.ArrayList;
import java.util.List;

/**
 * Default boolean settings. Each path gets the "settings." prefix, as in "settings.Reset-Config".
 */
public class settingsBoolean {

	bantileave plugin;
	
	public static String settingsPath = "settings.";
	
	public static List<Boolean> settingsBoolean = new ArrayList<Boolean>();
	public static List<String> settingsBooleanPath = new ArrayList<String>();

	/*
	 * Path, Default Value
	 */
	static{
		//settings
		addBoolean("Disable-All-Commands-In-Fight",
				true);
		addBoolean("Reset-Config",
				false);
	}
	
	public static void addBoolean(String path, Boolean value) {
		// Both lists grow together, so their indexes stay paired.
		settingsBoolean.add(value); // Adding the value to the list
		settingsBooleanPath.add(settingsPath + path); // Adding the path or node name to the list
	}
	
}
