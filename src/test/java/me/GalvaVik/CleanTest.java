/*
 * Checks through console lines how mobs are cleaned away: stack entries that outlive their stacks,
 * a mob crowded by its own type, and spawns cancelled or mobs cleared when no player is near or
 * when a mob's cover differs from the nearest player's.
 */
package me.GalvaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Dropping dead entries, removing crowds, and cancelling or clearing mobs away from players. */
class CleanTest extends ConsoleTest {
	@BeforeEach
	void join() {
		run("join Steve world 0 64 0");
	}

	@Test
	void theDataCleanerDropsEntriesOfRemovedStacks() {
		// The zombies at x 2 and 3 form one stack, and the count still shows it right after the
		// removal.
		run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0", "mo remove");
		assertTrue(run("mo").contains("Stacked mobs: 1\n"));
		assertTrue(run("tick 1200", "mo").contains("Stacked mobs: 0\n"));
	}

	/** Zombies 6 apart, out of stacking reach: the first, in the middle, has six others within 10. */
	@Test
	void aMobWithTooManyOfItsTypeAroundIsRemoved() {
		// Each pair is x and z; Steve is #1, so the middle zombie is #2.
		int[][] at = {{0, 0}, {6, 0}, {-6, 0}, {0, 6}, {0, -6}, {6, 6}, {-6, -6}};
		for (int[] xz : at) {
			run("spawn ZOMBIE world " + xz[0] + " 64 " + xz[1]);
		}
		String list = run("tick 100", "list");
		assertFalse(list.contains("#2 ZOMBIE"));
		// Limit -1 keeps a trailing empty piece, so the number of pieces minus one counts every
		// ZOMBIE: 7 spawned, 1 removed.
		assertEquals(6, list.split("ZOMBIE", -1).length - 1);
	}

	@Test
	void spawnsAwayFromPlayersOrUnderOtherCoverAreCancelled() {
		assertEquals("spawn cancelled\n", run("spawn ZOMBIE world 40 64 0"));
		assertTrue(run("spawn COW world 40 64 0").startsWith("spawned"));
		// Stone above x 10 covers a zombie there but not Steve at x 0.
		run("setblock world 10 70 0 STONE");
		assertEquals("spawn cancelled\n", run("spawn ZOMBIE world 10 64 0"));
		assertTrue(run("spawn ZOMBIE world 20 64 0").startsWith("spawned"));
	}

	@Test
	void mobsUnderOtherCoverThanTheNearestPlayerAreCleared() {
		run("spawn ZOMBIE world 10 64 0", "spawn ZOMBIE world 20 64 0", "setblock world 10 70 0 COBBLESTONE");
		String list = run("tick 100", "list");
		assertFalse(list.contains("ZOMBIE world 10.0"));
		assertTrue(list.contains("ZOMBIE world 20.0"));
	}
}
