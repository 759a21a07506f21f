/*
 * Runs the PromoteMe plug-in end to end through StandInServer and checks what it prints. In run's
 * input, "join NAME PERMS..." adds a player holding those permissions, "NAME /cmd" runs a command
 * as that player, and other lines go to the console. In the output, player messages show as
 * "[NAME] text". The config file carries state from one run to the next, so removeConfig deletes
 * it before each test and editConfig rewrites it. Because the tests share that file and
 * System.out, they cannot run concurrently.
 */
package de.peldatec.PromoteMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the stand-in server with the plug-in, types the lines and reads what the server printed.
 */
class PromoteMeTest
{
	/**
	 * The path is relative, so it resolves against the working directory, matching where
	 * JavaPlugin.getDataFolder points for a plug-in named PromoteMe.
	 */
	static final Path CONFIG = new File("plugins/PromoteMe/config.yml").toPath();

	@BeforeEach
	void removeConfig() throws Exception
	{
		// Each test's first run then starts without a file and sees the plug-in write its
		// defaults.
		Files.deleteIfExists(CONFIG);
	}

	static String run(String... lines) throws Exception
	{
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 keep the § colour codes intact in the captured text.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			StandInServer.run(PromoteMeTest.class.getClassLoader(), new BufferedReader(new StringReader(String.join("\n", lines))));
		}
		finally
		{
			// This is restored in finally so that a failing run does not keep later output
			// captured.
			System.setOut(console);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	static String read() throws Exception
	{
		return new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
	}

	// Writes the default config, then replaces each first text by the one after it.
	static void editConfig(String... replacements) throws Exception
	{
		run();
		String text = read();
		// Steps over (old, new) pairs. String.replace changes every occurrence, and an odd count
		// throws on the missing partner.
		for (int i = 0; i < replacements.length; i += 2)
			text = text.replace(replacements[i], replacements[i + 1]);
		Files.write(CONFIG, text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void firstStartWritesDefaultsAndLaterStartsUseTheEditedFile() throws Exception
	{
		assertTrue(run().contains("The config was created."));
		String written = read();
		assertTrue(written.startsWith("# #Use '\u00a7Colorcode' to use colors!\n"));
		assertTrue(written.contains("Answer: B") && written.contains("Damage: 20") && written.contains("Rank: Member"));

		// With GroupManager on and PermissionsEx off, the promotion is dispatched as manuadd.
		// Nothing declares that command, hence the Unknown command line. The player's /C still
		// matches the lower-case answer c.
		editConfig("QuestionA: ''", "QuestionA: Is griefing allowed?", "Answer: B", "Answer: c", "Rank: Member", "Rank: Builder",
			"PermissionsEx: true", "PermissionsEx: false", "GroupManager: false", "GroupManager: true");
		String edited = read();
		String out = run("join Alice promoteme.activate", "Alice /activate", "Alice /C");
		assertTrue(out.contains("[Alice] A) Is griefing allowed?"));
		assertTrue(out.contains("[Alice] \u00a7aRight! You're now in the group \u00a76Builder\nUnknown command: manuadd Alice Builder\n"));
		// Enabling and disabling must leave an existing config unchanged.
		assertEquals(edited, read());
	}

	@Test
	void activateListsTheQuestionsOnceAndRefusesMisuse() throws Exception
	{
		String out = run("join Alice promoteme.activate", "Alice /activate", "Alice /activate", "Alice /activate now", "join Bob", "Bob /activate");
		assertTrue(out.contains("[Alice] \u00a7aNow you have to answer this 3 questions with /a, /b or /c!\n[Alice] A) \n[Alice] B) \n[Alice] C) \n"
			+ "[Alice] \u00a7cYou are already in the 'activate' List!\n[Alice] Syntax Error:\n[Alice] /activate\n"));
		assertTrue(out.endsWith("[Bob] You don't have permissions to do that!\n"));
	}

	@Test
	void rightAnswerPromotesThroughPermissionsExAndEndsTheListing() throws Exception
	{
		String out = run("join Alice promoteme.activate", "Alice /activate", "Alice /B", "Alice /b");
		assertTrue(out.contains("[Alice] \u00a7aRight! You're now in the group \u00a76Member\nUnknown command: pex user Alice group set Member\n"
			+ "[Alice] \u00a7cYou are not in the list, use /activate!\n"));
		assertFalse(out.contains("health"));
	}

	@Test
	void wrongAnswerCostsHealthDownToZeroAndKeepsThePlayerListed() throws Exception
	{
		// Health goes 20, 13, 6. The last wrong answer would give -1, which setHealth refuses, so
		// 0.0 is expected.
		editConfig("Damage: 20", "Damage: 7");
		String out = run("join Alice promoteme.activate", "Alice /c", "Alice /activate", "Alice /a", "Alice /c", "Alice /a");
		assertTrue(out.contains("[Alice] \u00a7cYou are not in the list, use /activate!\n"));
		assertTrue(out.contains("[Alice] \u00a7cWrong! Please try again!\n[Alice] health: 13.0\n"));
		assertTrue(out.contains("[Alice] health: 6.0\n"));
		assertTrue(out.endsWith("[Alice] \u00a7cWrong! Please try again!\n[Alice] health: 0.0\n"));
	}

	@Test
	void joinMessageFollowsTheConfig() throws Exception
	{
		assertTrue(run("join Alice").contains("[Alice] \u00a7aWelcome! Use /activate to answer the questions and get promoted.\n"));
		editConfig("SendMessageOnJoin: true", "SendMessageOnJoin: false");
		assertFalse(run("join Alice").contains("[Alice]"));
	}

	@Test
	void consoleGetsTheUsage() throws Exception
	{
		// The console line "a" must print "/a" directly after the enable message and nothing more.
		assertTrue(run("a").endsWith("enabled!\n/a\n"));
	}
}
