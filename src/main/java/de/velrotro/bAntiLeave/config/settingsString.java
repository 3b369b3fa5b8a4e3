package de.velrotro.bAntiLeave.config;

import de.velrotro.bAntiLeave.bantileave;

import java.util.ArrayList;
import java.util.List;

public class settingsString {
	bantileave plugin;
	
	public static String messagesPath = "settings.";
	
	/**
	 * Empty unless addMessage is called; config's loops then write nothing for strings.
	 */
	public static List<String> settingsString = new ArrayList<String>();
	public static List<String> settingsStringPath = new ArrayList<String>();

	
	public static void addMessage(String p, String m) {
		settingsString.add(m);
		settingsStringPath.add(messagesPath + p);
	}
}
