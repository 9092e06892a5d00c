/*
 * Drives World directly, without taps, to check the blast, rock and junior rules on shipped
 * levels. A World is built from the host's game for each level and advanced in fixed 16 ms
 * updates, and tests edit map and tiles in place to set up a case. map is stored with its rows
 * flipped, so cell() converts a y counted from the bottom, while tiles is indexed [x][y] as it
 * stands.
 */
package com.me.pikipokigdxgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dv5.pikipoki.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under play: the blast, the rocks and the juniors, on shipped levels. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	GameHost host = GameHost.atMenu();

	World level(int n) {
		return new World(n, host.game());
	}

	/**
	 * Flipping with map.length assumes a square map, which everyShippedLevelLoads checks.
	 */
	static int cell(World world, int x, int y) {
		return world.map[x][world.map.length - 1 - y];
	}

	/**
	 * The step count is seconds / 0.016 rounded up: 0.6 s gives 38 updates.
	 */
	static void run(World world, float seconds) {
		for (int i = 0; i < seconds / 0.016f; i++) world.update(0.016f);
	}

	@Test
	public void theBlastClearsThreeByThreeButSparesEdgesAndTheFinish() {
		World world = level(5);
		// Type 23 is what the bomb button places; here it goes off at (8,2) at once, so the square
		// spans x 7..9 and y 1..3 and x 6 lies outside it.
		world.bombExplode(new Item(world, 8, 2, 23));
		assertEquals(Tile.FINISH, cell(world, 8, 2));
		assertEquals(Tile.STATIC_EDGE, cell(world, 9, 2));
		assertEquals(Tile.EXP_TILE, cell(world, 7, 2));
		assertEquals(Tile.EXP_TILE, cell(world, 7, 1));
		assertNull(world.tiles[7][1]);
		assertEquals(0, cell(world, 6, 2));
		assertNotNull(world.tiles[6][1]);
	}

	@Test
	public void juniorBlocksInTheBlastDieAndTwoDeadJuniorsKillThePlayer() {
		World world = level(9);
		world.bombExplode(new Item(world, 3, 3, 23));
		assertEquals(2, world.juniorDead);
		assertEquals(PP.DYING, world.pp.getState());
		for (int i = 0; i < 90; i++) world.update(0.016f);
		assertEquals(PP.DEAD, world.pp.getState());
	}

	@Test
	public void aWalkingJuniorCaughtInTheBlastDiesAndCountsDead() {
		World world = level(1);
		Junior junior = new Junior(world, 4, 3);
		world.juniors.add(junior);
		run(world, 0.6f);
		world.bombExplode(new Item(world, 4, 3, 23));
		run(world, 0.1f);
		assertEquals(Junior.DYING, junior.getState());
		run(world, 3.1f);
		assertEquals(0, world.juniors.size);
		assertEquals(1, world.juniorDead);
	}

	@Test
	public void aFallingRockKillsTheJuniorItLandsOn() throws InterruptedException {
		World world = level(7);
		FallingRock rock = world.fallingRocks.first();
		// map and tiles are separate grids, so both are cleared to open the cell under the rock.
		world.tiles[4][4] = null;
		world.map[4][world.map.length - 1 - 4] = 0;
		Junior junior = new Junior(world, 4, 4);
		world.juniors.add(junior);
		rock.update(0.016f);
		assertEquals(FallingRock.STATE_GROUNDED, rock.getState());
		// The rock waits on real-time timers, so a real sleep, not more updates, lets it go on.
		Thread.sleep(2200);
		for (int i = 0; i < 60 && junior.getState() != Junior.DYING; i++) rock.update(0.016f);
		assertEquals(Junior.DYING, junior.getState());
	}

	@Test
	public void aJuniorClimbsALadderAndIsHurtByALongFall() {
		World world = level(1);
		// 20 is the rung the up button builds, set in the junior's cell and the one above.
		world.map[3][world.map.length - 1 - 3] = 20;
		world.map[3][world.map.length - 1 - 4] = 20;
		Junior climber = new Junior(world, 3, 3);
		world.juniors.add(climber);
		float highest = 0;
		for (int i = 0; i < 150; i++) {
			world.update(0.016f);
			highest = Math.max(highest, climber.getPos().y);
		}
		assertTrue(highest > 3.5f);

		World deep = level(5);
		Junior faller = new Junior(deep, 4, 8);
		deep.juniors.add(faller);
		run(deep, 2);
		assertEquals(Junior.INJURY, faller.getState());
	}
}
