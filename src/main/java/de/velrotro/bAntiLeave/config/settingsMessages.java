package de.velrotro.bAntiLeave.config;

import de.velrotro.bAntiLeave.bantileave;

import java.util.ArrayList;
import java.util.List;

/**
 * Default chat messages under "messages.". The "-t" in LogoutInfo is replaced with the leavetime
 * seconds when the plugin is enabled.
 */
public class settingsMessages {

	bantileave plugin;
	
	public static String messagesPath = "messages.";
	
	public static List<String> settingsMessages = new ArrayList<String>();
	public static List<String> settingsMessagesPath = new ArrayList<String>();

	/*
	 * Path, Default Value
	 */
	static{
		//messages
		addMessage("LogoutInfo",
				"Don't move for -t seconds!");
		addMessage("Succes",
				"You have been successfully logged out!");
		addMessage("Canceled",
				"Logout canceled!");
		addMessage("InFight",
				"You are in a fight!");
		addMessage("CantUse",
				"You can't use this yet!");
	}
	
	public static void addMessage(String path, String message) {
		// Value and path are added together so config.java can pair them by index.
		settingsMessages.add(message); // Adding the value to the list
		settingsMessagesPath.add(messagesPath + path); // Adding the path or node name to the list
	}
	
}
