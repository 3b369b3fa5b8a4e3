/*
 * Runs the plug-in end to end through StandInServer: each test feeds console lines in, collects
 * everything printed to standard output, and checks that text and the config.yml in a fresh
 * temporary folder. run swaps System.out for a buffer during one whole server session (enable, the
 * given lines, then disable), so logger lines, player messages and host notices arrive as one
 * string. writeConfig before run seeds a user config, and configText after run reads what the
 * plug-in saved. inOrder and count then check the order and number of messages.
 */
package de.velrotro.bAntiLeave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.StandInServer;

/**
 * Drives the plug-in through the stand-in server: console lines in, printed lines and config.yml out.
 */
public class bantileaveTest {
	/**
	 * Exact text expected in config.yml after a fresh enable, header included; tests build edited
	 * configs from it by string replacement, so its keys must keep this order and spelling.
	 */
	static final String DEFAULTS = "# bAntiLeave - Configuration\nsettings:\n  Disable-All-Commands-In-Fight: true\n"
			+ "  Reset-Config: false\n  leavetime: 3\n  pvptime: 3\nmessages:\n  LogoutInfo: Don't move for -t seconds!\n"
			+ "  Succes: You have been successfully logged out!\n  Canceled: Logout canceled!\n"
			+ "  InFight: You are in a fight!\n  CantUse: You can't use this yet!\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call builds a new server over the same folder, so a second run in one test sees the
	 * config the first one saved.
	 */
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new StandInServer(folder.getRoot()).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// Restored in finally so that a server exception still leaves later tests printing to
			// the real console.
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	File config() {
		return new File(folder.getRoot(), "plugins/bAntiLeave/config.yml");
	}

	String configText() throws Exception {
		return new String(Files.readAllBytes(config().toPath()), "UTF-8");
	}

	void writeConfig(String text) throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), text.getBytes("UTF-8"));
	}

	// each part stands in the output after the one before it
	static void inOrder(String out, String... parts) {
		int at = 0;
		for (String part : parts) {
			// Searching from just past the previous match makes a part that appears only earlier
			// fail: out "xy" with parts "y","x" finds y at 1, moves at to 2, then x gives -1.
			at = out.indexOf(part, at);
			assertTrue(part + " missing or out of order in:\n" + out, at >= 0);
			at += part.length();
		}
	}

	static int count(String out, String part) {
		// Limit -1 keeps trailing empty strings, so pieces minus one equals the number of
		// occurrences: "a,b," split on "," gives three pieces, so the count is 2; without it, a
		// match at the very end would be missed.
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableWritesDefaultsAndDisableLogs() throws Exception {
		String out = run();
		assertEquals(DEFAULTS, configText());
		inOrder(out, "[bAntiLeave] bAntiLeave Version 1.0 Enabled!", "[bAntiLeave] bAntiLeave Disabled!");
	}

	@Test
	public void configGainsMissingKeysAndKeepsUserValues() throws Exception {
		// Keeps only the settings section with leavetime 5; the run must append the missing
		// messages section after it and leave 5 untouched, and no header is expected back.
		String kept = DEFAULTS.substring(DEFAULTS.indexOf("settings:"), DEFAULTS.indexOf("messages:")).replace("leavetime: 3", "leavetime: 5");
		writeConfig(kept);
		// The kick must come only after mark, at tick 100, which is leavetime 5 at 20 ticks per
		// second.
		String out = run("join a", "chat a /logout", "tick 99", "mark", "tick 1");
		assertEquals(kept + DEFAULTS.substring(DEFAULTS.indexOf("messages:")), configText());
		inOrder(out, "Finished config editing!", "Don't move for 5 seconds!", "Unknown command: mark", "a left the game.");
		// A second run finds nothing missing, so the editing notice is not printed again.
		assertFalse(run().contains("Finished config"));
	}

	@Test
	public void resetConfigSettingRestoresDefaults() throws Exception {
		writeConfig(DEFAULTS.replace("Reset-Config: false", "Reset-Config: true").replace("pvptime: 3", "pvptime: 7"));
		run();
		assertEquals(DEFAULTS, configText());
	}

	@Test
	public void versionToPlayerAndConsole() throws Exception {
		String out = run("join a", "chat a /bantileave", "bantileave");
		// The player's copy carries the color prefix, while the console copy goes through the
		// logger with the plain prefix.
		inOrder(out, "[a] \u00a7c[\u00a74bAntiLeave\u00a7c] bAntiLeave Version 1.0", "\n[bAntiLeave] bAntiLeave Version 1.0\n");
	}

	@Test
	public void resetConfigCommand() throws Exception {
		run();
		writeConfig(DEFAULTS.replace("leavetime: 3", "leavetime: 9"));
		// a lacks bantileave.reset and b joins with it; mark separates a's refusal from b's reset
		// so their order is checked.
		String out = run("join a", "join b bantileave.reset", "chat a /bantileave resetconfig", "mark", "chat b /bantileave resetconfig");
		inOrder(out, "[a] \u00a7c[\u00a74bAntiLeave\u00a7c] You don't have permissions!", "mark", "[b] \u00a7c[\u00a74bAntiLeave\u00a7c] Finished config reseting!");
		assertEquals(DEFAULTS, configText());
	}

	@Test
	public void reloadCommandAndEventsHandledOnceAfter() throws Exception {
		writeConfig(DEFAULTS.replace("leavetime: 3", "leavetime: 5"));
		// The console resetconfig restores leavetime 3 before the reload; a single cancel message
		// shows the listeners from before the reload were dropped, since fire would otherwise
		// reach both copies.
		String out = run("join a", "chat a /bantileave reload", "bantileave resetconfig", "bantileave reload", "chat a /logout", "move a");
		inOrder(out, "You don't have permissions!", "Starting reload...", "bAntiLeave Disabled!", "bAntiLeave Version 1.0 Enabled!", "Reloaded in ",
				"Don't move for 3 seconds!");
		assertEquals(1, count(out, "Logout canceled!"));
	}

	@Test
	public void unknownArgument() throws Exception {
		assertTrue(run("bantileave fly").contains("[bAntiLeave] Argument not found!"));
	}

	@Test
	public void logoutKicksAfterLeavetimeAndKeepsArmor() throws Exception {
		// 59 ticks plus 1 is 60, leavetime 3 at 20 ticks per second; the logged-out player keeps
		// its armor, so the four drops come only from the later plain quit.
		String out = run("join a", "chat a /logout", "tick 59", "mark", "tick 1", "logout", "join a", "quit a");
		inOrder(out, "[a] \u00a7c[\u00a74bAntiLeave\u00a7c] Don't move for 3 seconds!", "Unknown command: mark", "[bAntiLeave] a left the game.",
				"a was kicked: \u00a7c[\u00a74bAntiLeave\u00a7c] You have been successfully logged out!", "a joined", "dropped", "a left");
		assertEquals(4, count(out, "dropped"));
		assertEquals(1, count(out, "Don't move"));
	}

	@Test
	public void activityCancelsLogout() throws Exception {
		// a sends /logout twice, yet exactly five cancels are expected, one per player; the mob
		// lines cover a player as victim and as damager.
		String out = run("join a", "join b", "join c", "join d", "join e", "chat a /logout", "chat a /logout", "chat b /logout", "chat c /logout", "chat d /logout",
				"chat e /logout", "move a", "interact b", "teleport c", "damage mob d", "damage e mob", "tick 60");
		assertEquals(5, count(out, "Logout canceled!"));
		assertFalse(out.contains("was kicked"));
	}

	@Test
	public void canceledLogoutBlocksUntilItsDelayEnds() throws Exception {
		// After a cancel, /logout is refused until 60 ticks pass, then it starts again.
		String out = run("join a", "chat a /logout", "move a", "chat a /logout", "tick 60", "chat a /logout");
		inOrder(out, "Logout canceled!", "You can't use this yet!", "Don't move");
	}

	@Test
	public void fightBlocksCommandsUntilPvptime() throws Exception {
		// A player is put in a fight as damager, as victim, and on either side against a mob;
		// after 60 ticks (pvptime 3) a's /spawn reaches the host and prints Unknown command.
		String out = run("join a", "join b", "join c", "join d", "damage a b", "damage mob c", "damage d mob", "chat a /spawn", "chat b /spawn",
				"chat c /spawn", "chat d /spawn", "tick 60", "chat a /spawn");
		inOrder(out, "[a] \u00a7c[\u00a74bAntiLeave\u00a7c] You are in a fight!", "[b] ", "You are in a fight!", "[c] ",
				"You are in a fight!", "[d] ", "You are in a fight!", "Unknown command: spawn");
		assertEquals(1, count(out, "Unknown command: spawn"));
	}

	@Test
	public void fightLetsCommandsPassByPermissionOrSetting() throws Exception {
		assertFalse(run("join a bantileave.commands", "damage a mob", "chat a /spawn").contains("in a fight"));
		writeConfig(DEFAULTS.replace("In-Fight: true", "In-Fight: false"));
		assertFalse(run("join a", "damage a mob", "chat a /spawn").contains("in a fight"));
	}

	@Test
	public void quitWithoutLogoutDropsArmor() throws Exception {
		String out = run("join a", "join b bantileave.nologout", "quit a", "quit b");
		// All four drops come before "a left": b, holding bantileave.nologout, keeps its armor.
		inOrder(out, "dropped 309", "dropped 307", "dropped 306", "dropped 308", "a left", "b left");
		assertEquals(4, count(out, "dropped"));
	}

	@Test
	public void kickKeepsArmor() throws Exception {
		// Even a player in a fight drops nothing when kicked.
		String out = run("join a", "damage a mob", "kick a spam");
		inOrder(out, "a was kicked: spam");
		assertFalse(out.contains("dropped"));
	}
}
