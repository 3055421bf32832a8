/*
 * Runs the plug-in through the console of the Server from the stubs and checks what it prints, its
 * enabled flag and its config file. Before each test, the plug-in is loaded with its data folder
 * in a fresh temporary directory. run captures standard output while it feeds console lines, so
 * each assertion reads the text those lines produced.
 */
package com.mirimex.mcmmoEconRewards;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class McMMOEconRewardsTest {
	@TempDir
	File dir;
	Server server = new Server(true);
	Path config;

	@BeforeEach
	void load() throws Exception {
		server.load(dir);
		config = dir.toPath().resolve("McMMOEconRewards/config.yml");
	}

	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is redirected, so everything the plug-in, players and economy print
		// during these lines comes back as one string.
		System.setOut(new PrintStream(out));
		for (String line : lines) {
			server.console(line);
		}
		return out.toString();
	}

	boolean enabled() {
		return ((McMMOEconRewards) server.plugin).enabled;
	}

	@Test
	void enable() throws Exception {
		assertTrue(run("mcmmorewards").contains("Level 25: 250") && enabled());
		// A second server without Vault loads into its own folder, and the next line expects no
		// data folder to have been created there.
		new Server(false).load(new File(dir, "x"));
		assertFalse(new File(dir, "x").exists());
	}

	@Test
	void levelUp() throws Exception {
		// Levels add up for each player and skill, so Steve's MINING level goes 12, 52 and then
		// 61.
		String out = run("levelup Steve MINING 12", "levelup Steve MINING 40", "levelup Steve MINING 9");
		assertTrue(out.contains("Level 10 in MINING reached") && out.contains("Steve has $850.00"));
		// Three printed balances mean three occurrences of "has $", which split into four pieces.
		assertEquals(4, out.split("has \\$").length);
	}

	@Test
	void list() throws Exception {
		// Players start with no permissions, so Steve's first try gives no reward list; after op,
		// every permission check passes.
		assertEquals("[Steve] /mcmmorewards\n", run("as Steve mcmmorewards"));
		assertTrue(run("op Steve", "as Steve mcmmorewards").contains("Level 10: 100"));
	}

	@Test
	void reload() throws Exception {
		// A reward of -1 makes the deposit fail with the Server's negative-amount error.
		Files.write(config, "Enabled: true\nLevel Rewards: {5: -1}".getBytes());
		String out = run("mcmmorewardsreload", "levelup Steve MINING 12");
		assertTrue(out.contains("Error: Cannot deposit") && !out.contains("Level 10"));
		Files.write(config, "Level Rewards: {7: 1}".getBytes());
		// Without Enabled: true, the reload is expected to leave the plug-in disabled and silent
		// on level-up.
		assertEquals("", run("mcmmorewardsreload", "levelup Steve MINING 6"));
		assertFalse(enabled());
	}

	@Test
	void broadcast() throws Exception {
		run("mcmmorewardsbroadcast");
		// Checks that the toggle was written to disk, not just held in memory.
		assertTrue(Files.readAllLines(config).contains("Broadcast To Server: true"));
		assertTrue(run("levelup Steve MINING 10").contains("[Broadcast] "));
	}
}
