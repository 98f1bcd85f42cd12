/*
 * Checks stacking through console lines: a spawn joining a nearby mob or stack, the size limit,
 * the stack task merging mobs already standing, stack names, and how hits and other damage wear a
 * stack down. Steve is an op at 0 64 0 and counts as one mob in the totals.
 */
package me.GalvaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stacking on spawn and by the stack task, stack names, and damage to stacks. */
class StackTest extends ConsoleTest {
	@BeforeEach
	void join() {
		run("join Steve world 0 64 0 op");
	}

	/** Zombie A spawns within reach of B and C, which are out of each other's reach. */
	@Test
	void aSpawningMobJoinsOneNearbyMobOfItsType() {
		// These two are 8 apart and stay single; the zombie at 0 is 4 from each and joins just one
		// of them.
		run("spawn ZOMBIE world -4 64 0", "spawn ZOMBIE world 4 64 0");
		assertEquals("spawn cancelled\n", run("spawn ZOMBIE world 0 64 0"));
		assertTrue(run("spawn COW world 0 64 0").startsWith("spawned"));
		String help = run("mo");
		assertTrue(help.contains("Stacked mobs: 1\n"));
		assertTrue(help.contains("Would be 5 mobs without stacking"));
	}

	/** The same with two stacks of 2, made by ops at x -4 and 4. */
	@Test
	void aSpawningMobJoinsOneNearbyStackOfItsType() {
		// Stacks of 2 and 2 plus the joining zombie make 5, and Steve, Alex and Bob bring the
		// total to 8.
		run("join Alex world -4 64 0 op", "join Bob world 4 64 0 op", "as Alex mo spawn zombie 2", "as Bob mo spawn zombie 2");
		assertEquals("spawn cancelled\n", run("spawn ZOMBIE world 0 64 0"));
		assertTrue(run("mo").contains("Would be 8 mobs without stacking"));
	}

	@Test
	void aFullStackTakesNoMoreMobs() {
		// 10 is the configured max size.
		run("as Steve mo spawn zombie 10");
		assertTrue(run("spawn ZOMBIE world 2 64 0").startsWith("spawned"));
	}

	/** The stack task takes the zombie at x 0 first; those at 3 and -3 are out of each other's reach. */
	@Test
	void theStackTaskMergesAMobIntoOneNeighbour() throws Exception {
		// With spawn distance 0 the three zombies spawn apart, so the stack task has to join them.
		configure("Spawn distance: 5", "Spawn distance: 0");
		run("spawn ZOMBIE world 0 64 9", "spawn ZOMBIE world 3 64 9", "spawn ZOMBIE world -3 64 9", "tick 100");
		String help = run("mo");
		assertTrue(help.contains("  3 mobs\n"));
		// Steve, a stack of 2 and one lone zombie make 3 entities, counted as 4.
		assertTrue(help.contains("Would be 4 mobs without stacking"));
	}

	@Test
	void combiningStacksPastTheMaxFillsOneAndLeavesTheRest() throws Exception {
		configure("Spawn distance: 5", "Spawn distance: 0");
		run("as Steve mo spawn zombie 7", "join Alex world 3 64 0 op", "as Alex mo spawn zombie 6");
		String list = run("tick 120", "list");
		// 7 plus 6 is 13; the stack at x 3 fills to 10, and 3 stay at x 0.
		assertTrue(list.contains("ZOMBIE world 0.0 64.0 0.0 health=20.0 name=§eZombie §fx3 "));
		assertTrue(list.contains("ZOMBIE world 3.0 64.0 0.0 health=20.0 name=§eZombie §fx10 "));
	}

	@Test
	void stacksAreNamedWithTypeSizeAndHealth() {
		run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0", "damage 2 FALL 2.5", "tick 20");
		// Health 20 minus the 2.5 of fall damage is 17.5, shown after the size.
		assertTrue(run("list").contains("#2 ZOMBIE world 2.0 64.0 0.0 health=17.5 name=§eZombie §fx2 §c17.5 shown=true"));
	}

	@Test
	void aLethalHitKillsOneMemberAsItsOwnEntity() {
		run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0", "spawn ZOMBIE world 3 64 0");
		// The third zombie joined, making a stack of 3; the hit of 25 kills one member, leaving
		// Steve and a stack of 2 to count as 3.
		assertTrue(run("hit Steve 2 25").matches("died #\\d+ ZOMBIE exp=5\n"));
		assertTrue(run("mo").contains("Would be 3 mobs without stacking"));
	}

	@Test
	void otherDamageWoundsTheStackUntilItKillsEveryMember() {
		run("spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 3 64 0");
		// Damage other than a hit prints nothing and lowers the shared health from 20 to 15.
		assertEquals("", run("damage 2 FALL 5"));
		assertTrue(run("list").contains("#2 ZOMBIE world 2.0 64.0 0.0 health=15.0"));
		assertTrue(run("damage 2 FIRE 15").matches("died #\\d+ ZOMBIE exp=5\ndied #\\d+ ZOMBIE exp=5\n"));
		assertTrue(run("list").endsWith("PLAYER world 0.0 64.0 0.0 health=20.0 name=- shown=false\n"));
	}
}
