/*
 * Plays shipped levels through the host's taps on the movement pad and the bracket, stop and bomb
 * buttons, checking steps, digging, pickups, placed items, the bomb's timing, falling rocks and
 * juniors. A test opens a level from the menu, waits out the spawn and then mostly uses move(),
 * which taps and runs frames until the player is idle again. Grid checks read map through cell(),
 * which flips y, and read tiles and items directly as [x][y].
 */
package com.me.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.dv5.pikipoki.GameHost;
import com.me.pikipokigdxgame.FallingRock;
import com.me.pikipokigdxgame.Junior;
import com.me.pikipokigdxgame.PP;
import com.me.pikipokigdxgame.Tile;
import com.me.pikipokigdxgame.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipped levels played with taps on the pad and the item buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Points of the 800x480 layout with y from the bottom; the three item buttons share the bottom
	 * row at the right.
	 */
	static final float[] LEFT = { 200, 276 }, RIGHT = { 600, 276 }, UP = { 436, 360 }, DOWN = { 436, 150 },
			BRACKET = { 764, 36 }, STOP = { 656, 36 }, BOMB = { 548, 36 };

	GameHost host = GameHost.atMenu();
	World world;

	World open(int level) {
		world = host.openLevel(level).world;
		// 100 frames, 1.6 s, cover the spawn during which taps are ignored.
		host.frames(1.6f);
		return world;
	}

	void move(float[] at) {
		host.move(at[0], at[1], world.pp);
	}

	int cell(int x, int y) {
		return world.map[x][world.map.length - 1 - y];
	}

	@Test
	public void aLevelLoadsAndItsPlayerAnswersTapsOnlyOnceSpawned() {
		world = host.openLevel(1).world;
		assertEquals(1, world.juniorCount);
		assertEquals(Tile.JUNIOR_BLOCK, world.tiles[2][3].getType());
		assertEquals(PP.SPAWN, world.pp.getState());
		host.tap(RIGHT[0], RIGHT[1]);
		assertEquals(PP.SPAWN, world.pp.getState());
		// These 1.5 s, with the frames openLevel and the tap already ran, end the spawn.
		host.frames(1.5f);
		assertEquals(PP.IDLE, world.pp.getState());
		host.tap(RIGHT[0], RIGHT[1]);
		assertEquals(PP.DIG, world.pp.getState());
	}

	@Test
	public void aLeftTapDigsTheBlockBesideEvenAfterAnUpTapUnderARock() {
		open(3);
		move(RIGHT);
		// A rock goes at (2,8) and a block at (1,7), the block set in both map and tiles since
		// they are kept apart.
		world.map[2][world.map.length - 1 - 8] = FallingRock.DYNAMIC_BLOCK;
		world.map[1][world.map.length - 1 - 7] = Tile.STATIC_BLOCK_0;
		world.tiles[1][7] = new Tile(world, new Vector2(1, 7), Tile.STATIC_BLOCK_0);
		move(UP);
		host.tap(LEFT[0], LEFT[1]);
		assertEquals(PP.DIG, world.pp.getState());
		move(LEFT);
		assertEquals(0, cell(1, 7));
		assertEquals(1, (int) world.pp.bounds.x);
	}

	@Test
	public void aLevelScreenReleasesItsDrawingOnDispose() {
		// Passes as long as dispose throws nothing.
		host.openLevel(1).dispose();
	}

	@Test
	public void sideStepsRunOneCellAndStopAtEdgesAndRocks() {
		open(14);
		float start = world.pp.bounds.x;
		move(LEFT);
		// At the left edge the tap leaves x where it was.
		assertEquals(start, world.pp.bounds.x, 0.001f);
		move(RIGHT);
		move(RIGHT);
		assertEquals(3, (int) world.pp.bounds.x);
		move(RIGHT);
		assertEquals(3, (int) world.pp.bounds.x);
	}

	@Test
	public void aStepWithNoFloorFalls() {
		open(5);
		move(RIGHT);
		move(RIGHT);
		assertEquals(5, (int) world.pp.bounds.y);
		move(RIGHT);
		assertEquals(2, (int) world.pp.bounds.y);
	}

	@Test
	public void diggingTakesItsTimeAndEachPickUpAddsToItsCounter() {
		open(11);
		host.tap(RIGHT[0], RIGHT[1]);
		// After 1.1 s the dug block is still there; 0.2 s later it is gone and its bracket
		// counted.
		host.frames(1.1f);
		assertEquals(Tile.TILE_BRACKET, world.tiles[2][7].getType());
		host.frames(0.2f);
		assertNull(world.tiles[2][7]);
		assertEquals(2, world.bracketCount);
		for (int i = 0; i < 40; i++) host.frame();
		move(RIGHT);
		assertEquals(3, world.ladderCount);
		move(RIGHT);
		assertEquals(2, world.stopCount);
		move(RIGHT);
		assertEquals(1, world.bombCount);
		assertEquals(0, world.tileItems);
		move(DOWN);
		assertEquals(0, cell(5, 6));
		assertEquals(6, (int) world.pp.bounds.y);
	}

	@Test
	public void itemButtonsPlaceInThePlayersCellWhileStockLasts() {
		open(11);
		int played = host.soundsPlayed();
		move(BRACKET);
		assertEquals("the no sound", played + 1, host.soundsPlayed());
		assertEquals(0, cell(1, 7));
		move(RIGHT);
		move(BRACKET);
		// 21, 22 and 23 are what the bracket, stop and bomb buttons leave, in map and in items.
		assertEquals(21, cell(2, 7));
		assertEquals(21, world.items[2][7].getType());
		assertEquals(1, world.bracketCount);
		move(RIGHT);
		move(RIGHT);
		move(STOP);
		assertEquals(22, cell(4, 7));
		assertEquals(1, world.stopCount);
		move(RIGHT);
		move(BOMB);
		assertEquals(23, world.items[5][7].getType());
		assertEquals(0, world.bombCount);
		played = host.soundsPlayed();
		// With no bombs left the button still plays one sound and the count stays at zero.
		move(BOMB);
		assertEquals(played + 1, host.soundsPlayed());
		assertEquals(0, world.bombCount);
	}

	@Test
	public void upBuildsLadderRungsAndClimbsThem() {
		open(2);
		move(RIGHT);
		move(UP);
		// One UP tap sets rungs in two cells, (2,3) and (2,4), and uses one ladder.
		assertEquals(20, cell(2, 3));
		assertEquals(20, cell(2, 4));
		assertEquals(1, world.ladderCount);
		move(UP);
		assertEquals(4, (int) world.pp.bounds.y);
	}

	@Test
	public void aBombCountsDownThenClearsTheCellsAroundIt() {
		open(5);
		move(RIGHT);
		host.tap(BOMB[0], BOMB[1]);
		// 498 is the count read right after the tap's two frames.
		assertEquals(498, world.pp.bombTime);
		move(RIGHT);
		move(RIGHT);
		while (world.pp.bombTime > 21) host.frame();
		assertEquals(2, cell(2, 4));
		host.frame();
		assertEquals(Tile.EXP_TILE, cell(2, 4));
		assertEquals(Tile.EXP_TILE, cell(1, 6));
		assertNull(world.tiles[2][4]);
		assertEquals("outside the blast", Tile.STATIC_BLOCK_2, cell(5, 4));
		while (world.pp.bombTime > 0) host.frame();
		assertEquals(0, cell(2, 4));
		assertNull(world.items[2][5]);
		assertEquals(PP.IDLE, world.pp.getState());
	}

	@Test
	public void aRockFallsIntoTheDugCellAfterItsWaitAndLands() {
		open(7);
		move(RIGHT);
		move(RIGHT);
		move(RIGHT);
		move(RIGHT);
		FallingRock rock = world.fallingRocks.first();
		assertEquals(5, (int) rock.getPos().y);
		// the timers it set while waiting go on firing for 2 s after it falls
		host.realTime(4.5f);
		assertEquals(4, (int) rock.getPos().y);
		assertEquals(FallingRock.DYNAMIC_BLOCK, cell(4, 4));
		assertEquals(PP.IDLE, world.pp.getState());
	}

	@Test
	public void aFreedJuniorWalksTurnsAtWallsIsHurtByALongFallAndLeavesAtTheFinish() {
		open(4);
		move(RIGHT);
		Junior first = world.juniors.first();
		assertEquals(Junior.RIGHT, first.getDir(), 0);
		host.frames(2);
		assertEquals("turned at the junior block", Junior.LEFT, first.getDir(), 0);
		move(RIGHT);
		assertEquals(0, world.tileJunior);
		boolean hurt = false;
		// 3000 frames are 48 s of game time; an INJURY seen at any point on the way counts.
		for (int i = 0; i < 3000 && world.juniorCount > 0; i++) {
			host.frame();
			for (Junior junior : world.juniors) hurt |= junior.getState() == Junior.INJURY;
		}
		assertTrue(hurt);
		assertEquals(0, world.juniorCount);
		assertEquals(0, world.juniors.size);
	}

	@Test
	public void aStopSignTurnsAJuniorBackToTheFinish() {
		open(6);
		move(RIGHT);
		move(STOP);
		move(LEFT);
		move(LEFT);
		Junior junior = world.juniors.first();
		float farthest = 0;
		for (int i = 0; i < 3000 && world.juniorCount > 0; i++) {
			host.frame();
			farthest = Math.max(farthest, junior.getPos().x);
		}
		// Staying below x 6 shows the stop sign turned the junior back.
		assertTrue(farthest < 6);
		assertEquals(0, world.juniorCount);
	}
}
