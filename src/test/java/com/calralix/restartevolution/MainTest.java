/*
 * Drives the RestartEvolution plug-in end to end. Each test builds a Server on a fresh temporary
 * folder, feeds it console lines such as join, as and re commands, and advances its scheduler one
 * tick at a time. Everything the server, the plug-in and players print goes to System.out, which
 * start redirects into a buffer that run empties. Each assertion therefore compares exactly the
 * text printed since the previous run. Twenty ticks make one second, so an n-second wait is
 * checked as 20·n ticks, and the restart.mcs file in the plug-in folder shows whether a restart or
 * a stop was chosen.
 */
package com.calralix.restartevolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plug-in, run through the stand-in server as its console runs it. */
class MainTest {
	/**
	 * Written as config.yml ahead of each test's extra keys. The short message texts let
	 * assertions spell out whole lines, and with sound off, countdown output carries no sound
	 * line.
	 */
	static final String CONFIG = "warnings: [30, 20, 10]\nsound_activated: false\ncm: 'restart in '\ncms: 'stop in '\n"
			+ "rm: restarting\nsm: stopping\nrmc: kicked for restart\nsmc: kicked for stop\n"
			+ "jmformatrestart: 'restart left '\njmformatstop: 'stop left '\nmin: ' min'\nsec: ' sec'\n";
	static final String ENABLED = "[RestartEvolution] enabled.\n";
	static final String DISABLED = "[RestartEvolution] disabled.\n";
	/**
	 * Starts every error reply of the plug-in; the expected strings add a space and the message
	 * text after it.
	 */
	static final String PREFIX = "§f[§9RestartEvolution§f]§c";

	@TempDir
	File folder;
	/**
	 * Collects everything printed while System.out is redirected; run resets it after each read.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;
	Server server;

	/** Starts a server in the temporary folder, with CONFIG and extra as config.yml unless extra is null. */
	String start(String extra) throws Exception {
		if (extra != null) {
			file("").mkdirs();
			Files.writeString(file("config.yml").toPath(), CONFIG + extra);
		}
		// Redirecting before the Server is built captures the enable message, which the run(0)
		// below then returns.
		System.setOut(new PrintStream(out, true));
		server = new Server(folder);
		return run(0);
	}

	/** Gives the console lines, advances ticks, and returns what was printed since the last call. */
	String run(int ticks, String... lines) {
		for (String line : lines) {
			server.console(line);
		}
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		// Reading and then resetting limits each result to output since the previous call.
		String sent = out.toString();
		out.reset();
		return sent;
	}

	File file(String name) {
		return new File(folder, "plugins/RestartEvolution/" + name);
	}

	static String toAlice(String message) {
		// A broadcast prints once on the console and once per online player, so with Alice alone
		// online it appears twice.
		return message + "\n[to Alice] " + message + "\n";
	}

	/** Nothing is printed for ticks - 1 ticks, then expected on the last one. */
	void assertAfter(int ticks, String expected) {
		// Proves the event comes on exactly the last tick and not earlier.
		assertEquals("", run(ticks - 1));
		assertEquals(expected, run(1));
	}

	/** The end of a countdown that Alice sees, ticks from now: message, kick 20 ticks later, shutdown 10 after. */
	void assertEnds(int ticks, String message, String kick, boolean restart) {
		assertAfter(ticks, toAlice(message));
		assertEquals(restart, file("restart.mcs").exists());
		assertAfter(20, "Alice was kicked: " + kick + "\n");
		assertAfter(10, DISABLED);
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(stdout);
	}

	@Test
	void enableDeletesMarkerAndWritesConfig() throws Exception {
		file("").mkdirs();
		file("restart.mcs").createNewFile();
		// With no config.yml written, enabling copies the packaged one and removes the stale
		// restart.mcs.
		assertEquals(ENABLED, start(null));
		assertFalse(file("restart.mcs").exists());
		assertTrue(file("config.yml").exists());
		server.shutdown();
		assertEquals(DISABLED, run(0));
	}

	@Test
	void autoRestartRunsAtEnable() throws Exception {
		assertEquals(ENABLED + "restart in 20 sec\n", start("arenable: true\nautorestartwarnings: [20, 5]\n"));
		assertEquals("", run(0, "join Alice"));
		// The auto restart starts at 20 s. After 300 ticks (15 s), the 5 s warning is left, and
		// 100 more ticks end the countdown.
		assertAfter(300, toAlice("restart in 5 sec"));
		assertEnds(100, "restarting", "kicked for restart", true);
	}

	@Test
	void restartCountsDownFromConfig() throws Exception {
		start("");
		assertEquals(toAlice("restart in 30 sec"), run(0, "join Alice", "re restart"));
		assertAfter(200, toAlice("restart in 20 sec"));
		assertAfter(200, toAlice("restart in 10 sec"));
		assertEnds(200, "restarting", "kicked for restart", true);
	}

	@Test
	void stopCountsDownFromConfigAndRemovesMarker() throws Exception {
		start("");
		file("restart.mcs").createNewFile();
		assertEquals(toAlice("stop in 30 sec"), run(0, "join Alice", "re stop"));
		assertFalse(file("restart.mcs").exists());
		assertAfter(200, toAlice("stop in 20 sec"));
		assertAfter(200, toAlice("stop in 10 sec"));
		assertEnds(200, "stopping", "kicked for stop", false);
	}

	@Test
	void restartTimeSkipsWarningsNotShorterThanCountdown() throws Exception {
		start("");
		// 0.25 min is 15 s, so the 30 and 20 s warnings drop out; the 10 s one comes 100 ticks (5
		// s) later.
		assertEquals(toAlice("restart in 15 sec"), run(0, "join Alice", "re restart time 0.25"));
		assertAfter(100, toAlice("restart in 10 sec"));
		assertEnds(200, "restarting", "kicked for restart", true);
	}

	@Test
	void stopTimeShowsFractionalMinutes() throws Exception {
		start("");
		file("restart.mcs").createNewFile();
		assertEquals(toAlice("stop in 1.5 min"), run(0, "join Alice", "re stop time 1.5"));
		assertFalse(file("restart.mcs").exists());
		// 1.5 min is 90 s, and 1400 ticks are 70 s, which leaves 20 s.
		assertAfter(1400, toAlice("stop in 20 sec"));
		assertAfter(200, toAlice("stop in 10 sec"));
		assertEnds(200, "stopping", "kicked for stop", false);
	}

	@Test
	void restartNowKicksAfterThreeSecondsAndShutsDownAfterFour() throws Exception {
		start("");
		assertEquals(toAlice("restarting"), run(0, "join Alice", "re restart now"));
		// The kick comes after 60 ticks (3 s) and the shutdown 20 ticks later, 4 s after the
		// command; restart.mcs appears only at the kick.
		assertEquals("", run(59));
		assertFalse(file("restart.mcs").exists());
		assertEquals("Alice was kicked: kicked for restart\n", run(1));
		assertTrue(file("restart.mcs").exists());
		assertAfter(20, DISABLED);
	}

	@Test
	void stopNowRemovesMarkerKicksAndShutsDown() throws Exception {
		start("");
		file("restart.mcs").createNewFile();
		assertEquals(toAlice("stopping"), run(0, "join Alice", "re stop now"));
		assertFalse(file("restart.mcs").exists());
		assertAfter(60, "Alice was kicked: kicked for stop\n");
		assertAfter(20, DISABLED);
		assertFalse(file("restart.mcs").exists());
	}

	@Test
	void helpGoesToPlayersWithoutPermissions() throws Exception {
		start("");
		String help = run(0, "join Bob", "as Bob re help");
		assertTrue(help.startsWith("[to Bob] §7-------§9Restart Evolution§7 by§4 exampleauthor §7v4.2"));
		assertEquals(9, help.split("\n").length);
	}

	@Test
	void reloadCancelsCountdownAndReadsConfigAgain() throws Exception {
		start("");
		run(0, "re restart");
		Files.writeString(file("config.yml").toPath(), CONFIG.replace("restart in", "now restart in"));
		// Reload disables the plug-in, which cancels its pending countdown, then enables it with
		// the edited config; the 1000 quiet ticks below confirm the cancel.
		assertEquals(DISABLED + ENABLED + "§f[§9RestartEvolution§f] §7Plugin Reloaded\n", run(0, "re reload"));
		assertEquals("", run(1000));
		assertEquals("now restart in 30 sec\n", run(0, "re restart"));
		Files.writeString(file("config.yml").toPath(), CONFIG + "arenable: true\nautorestartwarnings: [20, 5]\n");
		// With arenable set, enabling starts the auto restart before the reload reply is printed.
		assertEquals(DISABLED + ENABLED + "restart in 20 sec\n§f[§9RestartEvolution§f] §7Plugin Reloaded\n", run(0, "re reload"));
	}

	@Test
	void joiningPlayersAreToldTimeLeftFromLatestWarning() throws Exception {
		start("");
		assertEquals("", run(0, "join Alice"));
		run(0, "re restart time 1.5");
		// Joiners are told the time from the latest warning, so 90 s shows as 1 min, 30 sec. After
		// 1600 ticks (80 s), the 10 s warning is the latest.
		assertEquals("[to Bob] restart left 1 min, 30 sec\n", run(0, "join Bob"));
		run(1600);
		assertEquals("[to Carol] restart left 10 sec\n", run(0, "join Carol"));
		// A stop issued during the restart countdown starts its own 30 s countdown, and that is
		// what Dave is told.
		run(0, "re stop");
		assertEquals("[to Dave] stop left 30 sec\n", run(0, "join Dave"));
	}

	@Test
	void soundPlaysWithCountdownBroadcastsOnlyWhenActivated() throws Exception {
		start("");
		assertEquals(toAlice("restart in 30 sec"), run(0, "join Alice", "re restart"));
		Files.writeString(file("config.yml").toPath(), CONFIG.replace("sound_activated: false", "sound_activated: true"));
		run(0, "re reload", "re restart");
		// The first countdown, with sound off, printed no sound line. After the reload, the 20 s
		// warning is followed by the pling for Alice.
		assertEquals(toAlice("restart in 20 sec") + "Alice hears BLOCK_NOTE_BLOCK_PLING\n", run(200));
	}

	@Test
	void playersWithoutPermissionStartNothing() throws Exception {
		start("");
		run(0, "join Bob");
		for (String command : new String[] { "restart", "stop", "restart now", "stop now", "restart time 1", "stop time 1",
				"restart ar", "reload" }) {
			// Builds the expected permission node: "restart time 1" gives re.restart.time, and
			// "restart ar" gives re.restart.ar.
			String permission = "re." + command.replace(" 1", "").replace(' ', '.');
			assertEquals("[to Bob] " + PREFIX + " you dont have permissions to run this command. (" + permission + ")\n",
					run(0, "as Bob re " + command));
		}
		// None of the refused commands scheduled anything, since 100 s pass silently.
		assertEquals("", run(2000));
		// Operator status makes a Player hold every permission, so stop now runs and broadcasts.
		assertEquals("stopping\n[to Bob] stopping\n", run(0, "op Bob", "as Bob re stop now"));
	}

	@Test
	void mistakesAreAnswered() throws Exception {
		start("");
		String missing = PREFIX + " Not enough arguments. Type §9 /re help§c for more information.\n";
		String unknown = PREFIX + " Unknown command. Type §9 /re help§c for more information.\n";
		String number = PREFIX + " the entered String isn't a number.\n";
		assertEquals(missing + missing, run(0, "re", "re restart time"));
		assertEquals(unknown + unknown + unknown, run(0, "re foo", "re stop time", "re foo bar baz"));
		// Joining Alice afterwards prints nothing, which shows that the bad times left no
		// countdown running.
		assertEquals(number + number, run(0, "re restart time abc", "re stop time abc", "join Alice"));
		assertEquals("", run(2000, "re restart ar"));
	}
}
