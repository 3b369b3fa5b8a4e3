/*
 * Builds config.yml from the default lists in settingsBoolean, settingsString, settingsMessages
 * and settingsLong, whose value list and path list are paired by index. The constructor loads at
 * once, so each new config object checks the file again. An existing file without the Reset-Config
 * flag only gets its missing keys added. A missing file, or a set flag, makes every default be
 * written over the loaded values.
 */
package de.velrotro.bAntiLeave.config;

import de.velrotro.bAntiLeave.bantileave;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class config {
	bantileave plugin;
	
	public config(bantileave plugin) {
		this.plugin = plugin;
		loadConfig();
	}
	
	@SuppressWarnings("deprecation")
	private void loadConfig() {
		// A file that does not exist loads as an empty configuration, so the creation branch below
		// starts with no keys.
		File configFile = new File(plugin.getDataFolder(), "config.yml");
		YamlConfiguration fileConfig = YamlConfiguration.loadConfiguration(configFile);
		//Exists Break
		if (configFile.exists() && !fileConfig.getBoolean("settings.Reset-Config")) {
			//Update-Config than existing and return.
			boolean shouldUpdate = false;
			//Settings
			//boolean
			for (int i = 0; i < settingsBoolean.settingsBoolean.size(); i++) {
				Boolean settingB = settingsBoolean.settingsBoolean.get(i);
				String settingBPath = settingsBoolean.settingsBooleanPath.get(i);
				// Only absent keys get their default; a value the user has set, even false, is
				// kept.
				if (fileConfig.get(settingBPath) == null) {
					fileConfig.set(settingBPath, settingB);
					shouldUpdate = true;
				}
			}
			//String
			for (int i = 0; i < settingsString.settingsString.size(); i++) {
				String settingS = settingsString.settingsString.get(i);
				String settingSPath = settingsString.settingsStringPath.get(i);
				if (fileConfig.get(settingSPath) == null) {
					fileConfig.set(settingSPath, settingS);
					shouldUpdate = true;
				}
			}
			//Messages
			for (int i = 0; i < settingsMessages.settingsMessages.size(); i++) {
				String msg = settingsMessages.settingsMessages.get(i);
				String msgPath = settingsMessages.settingsMessagesPath.get(i);
				if (fileConfig.get(msgPath) == null) {
					fileConfig.set(msgPath, msg);
					shouldUpdate = true;
				}
			}
			//Long
			for (int i = 0; i < settingsLong.settingsLong.size(); i++) {
				Long settingL = settingsLong.settingsLong.get(i);
				String longPath = settingsLong.settingsLongPath.get(i);
				if (fileConfig.get(longPath) == null) {
					fileConfig.set(longPath, settingL);
					shouldUpdate = true;
				}
			}
			// The file is saved only when a default was added, so a file that is already complete
			// is not rewritten.
			if (shouldUpdate){
				try {
					fileConfig.save(configFile);
					System.out.println("[bAntiLeave] Finished config editing!");
				} catch (IOException e) {
					System.out.println("[bAntiLeave] Can't create configfile! See info below:");
					e.printStackTrace();
				}
			}
			return;
		}
		//Create if not exists
		System.out.println("[bAntiLeave] Starting config creation...");
		//Header
		fileConfig.options().header("bAntiLeave - Configuration");
		
		//Settings
		//Booleans
		for (int i = 0; i < settingsBoolean.settingsBoolean.size(); i++) {
			Boolean settingB = settingsBoolean.settingsBoolean.get(i);
			String settingBPath = settingsBoolean.settingsBooleanPath.get(i);
			// Keys outside the default lists stay as loaded, while every listed key returns to its
			// default, including Reset-Config set to false, so a reset happens only once.
			fileConfig.set(settingBPath, settingB);
		}
		//Strings
		for (int i = 0; i < settingsString.settingsString.size(); i++) {
			String settingS = settingsString.settingsString.get(i);
			String settingSPath = settingsString.settingsStringPath.get(i);
			fileConfig.set(settingSPath, settingS);
		}
		//Messages
		for (int i = 0; i < settingsMessages.settingsMessages.size(); i++) {
			String msg = settingsMessages.settingsMessages.get(i);
			String msgPath = settingsMessages.settingsMessagesPath.get(i);
			fileConfig.set(msgPath, msg);
		}
		//Long
		for (int i = 0; i < settingsLong.settingsLong.size(); i++) {
			Long settingL = settingsLong.settingsLong.get(i);
			String longPath = settingsLong.settingsLongPath.get(i);
			fileConfig.set(longPath, settingL);
		}
		//Save
		try {
			// A failed save is printed and not rethrown, so the constructor still returns
			// normally.
			fileConfig.save(configFile);
			System.out.println("[bAntiLeave] Finished config creation!");
		} catch (IOException e) {
			System.out.println("[bAntiLeave] Can't create configfile! See info below:");
			e.printStackTrace();
		}
	}
}
