/*
 * Checks enabling and each /mo subcommand, sent either from the console, which is op, or from a
 * player through "as"; the same command also answers to mobstacker. Steve is a plain player and
 * Admin an op at x 1, and both count among the mobs in the totals.
 */
package me.GalvaVik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enabling and the /mo command. */
class CommandTest extends ConsoleTest {
	@BeforeEach
	void join() {
		run("join Steve world 0 64 0", "join Admin world 1 64 0 op");
	}

	@Test
	void enablingWritesTheConfigWithTheListsAppended() throws Exception {
		String config = config();
		assertTrue(config.contains("Max stack size: 10"));
		assertTrue(config.contains("Stack reason:\n- NATURAL\n- SPAWNER\n"));
		// The lists come last, with Mobs the final one.
		assertTrue(config.endsWith("Mobs:\n- ZOMBIE\n- SKELETON\n- CREEPER\n- SPIDER\n"));
	}

	@Test
	void playersGetTheInfoPageAndOpsTheHelpPageWithCounts() {
		assertTrue(run("as Steve mo").contains("[Steve] §fThis plugin helps servers to reduce lag by"));
		run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0", "spawn COW world 5 64 0");
		String help = run("mobstacker");
		assertTrue(help.contains("Stacked mobs: 1\n"));
		// Steve, Admin, the zombie stack and the cow are 4 entities; the stack counts as 2, so the
		// total is 5.
		assertTrue(help.contains("  4 mobs\n"));
		assertTrue(help.contains("Would be 5 mobs without stacking"));
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		// With ZOMBIE gone from the Mobs list, the zombie at x 3 no longer joins the one at 2.
		configure("- ZOMBIE\n", "");
		String spawns = run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0");
		assertFalse(spawns.contains("cancelled"));
	}

	@Test
	void removeTakesOutStackedMobs() {
		// Only the pair at 2 and 3 stacks; the zombie at 20 stands alone and is kept.
		run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0", "spawn ZOMBIE world 20 64 0");
		assertTrue(run("mo remove").contains("1 stacked entities was removed"));
		String list = run("list");
		assertFalse(list.contains("ZOMBIE world 2.0"));
		assertTrue(list.contains("ZOMBIE world 20.0"));
	}

	@Test
	void spawnMakesAStackWhereThePlayerStands() {
		assertTrue(run("as Admin mo spawn zombie 5").contains("[Admin] §aEntity was spawned"));
		assertTrue(run("list").contains("ZOMBIE world 1.0 64.0 0.0"));
		// Steve, Admin and a stack of 5 give 7.
		assertTrue(run("mo").contains("Would be 7 mobs without stacking"));
	}

	@Test
	void spawnRefusesWrongWordsTypesAndNumbers() {
		assertTrue(run("as Admin mo spawn zombie").contains("/mo spawn <type> <size>"));
		assertTrue(run("as Admin mo spawn dragon 5").contains("This type doesn't exist"));
		assertTrue(run("as Admin mo spawn zombie five").contains("five is not a valid number"));
		assertFalse(run("list").contains("ZOMBIE"));
	}

	@Test
	void clearRemovesConfiguredMobsInEnabledWorlds() {
		// Of these, only the zombie and the skeleton in world count: the cow is not in Mobs, and
		// the nether is not an enabled world.
		run("spawn ZOMBIE world 2 64 0", "spawn SKELETON world 10 64 0", "spawn COW world 5 64 0",
				"spawn ZOMBIE nether 0 64 0");
		assertTrue(run("mo clear").contains("2 entities was removed"));
		String list = run("list");
		assertTrue(list.contains("COW world") && list.contains("ZOMBIE nether"));
		assertFalse(list.contains("ZOMBIE world") || list.contains("SKELETON"));
	}
}
