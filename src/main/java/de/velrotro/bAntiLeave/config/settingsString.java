package de.velrotro.bAntiLeave.config;

import de.velrotro.bAntiLeave.bantileave;

import java.util.ArrayList;
import java.util.List;

public class settingsString {
	bantileave plugin;
	
	public static String settingsPath = "settings.";
	
	/**
	 * Empty unless addString is called; config's loops then write nothing for strings.
	 */
	public static List<String> settingsString = new ArrayList<String>();
	public static List<String> settingsStringPath = new ArrayList<String>();

	
	public static void addString(String path, String value) {
		settingsString.add(value);
		settingsStringPath.add(settingsPath + path);
	}
}
