/*
 * Plays levels to their end with GameHost taps, or builds GameOverScreen directly, checking the
 * stars, the progress saved in the pp_pref_unl and pp_pref_det preferences, the end screen's
 * buttons, the action bar during play and the feed post that sharing makes. finishLevelOne is the
 * shared path to a completed level 1; the star and last-level tests skip play by setting the
 * player to FINISH and constructing the screen themselves.
 */
package com.me.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.badlogic.gdx.graphics.Texture;
import com.dv5.pikipoki.GameHost;
import com.dv5.pikipoki.R;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.Junior;
import com.me.pikipokigdxgame.PP;
import com.me.pikipokigdxgame.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a level: complete with stars, game over, the action bar during play, sharing a score. */
@RunWith(RobolectricTestRunner.class)
public class EndTest {

	/**
	 * Points of the 800x480 layout with y from the bottom; LEVELS, RESTART, NEXT and SHARE lie on
	 * the end screen, MORE and the BAR_ points on the action bar shown in play.
	 */
	static final float[] LEVELS = { 246, 76 }, RESTART = { 407, 76 }, NEXT = { 579, 76 }, SHARE = { 40, 40 },
			MORE = { 764, 444 }, BAR_RESTART = { 682, 444 }, BAR_LEVELS = { 600, 444 }, BAR_MENU = { 518, 444 };

	GameHost host = GameHost.atMenu();

	void tap(float[] at) {
		host.tap(at[0], at[1]);
	}

	/** Frees level 1's junior, follows it and steps onto the finish once it is home. */
	GameOverScreen finishLevelOne(GameScreen level) {
		// frames(1.6f) runs 100 frames, past the spawn during which taps are ignored.
		PP player = level.world.pp;
		host.frames(1.6f);
		for (int i = 0; i < 5; i++) host.move(PlayTest.RIGHT[0], PlayTest.RIGHT[1], player);
		// 2000 frames give the junior up to 32 s of game time to get home.
		for (int i = 0; i < 2000 && level.world.juniorCount > 0; i++) host.frame();
		tap(PlayTest.RIGHT);
		// The player passes through FINISHING before the screen switches, and reads FINISH once
		// GameOverScreen shows.
		for (int i = 0; i < 100 && player.getState() != PP.FINISHING; i++) host.frame();
		assertEquals(PP.FINISHING, player.getState());
		host.untilScreen(GameOverScreen.class);
		assertEquals(PP.FINISH, player.getState());
		return (GameOverScreen) host.screen();
	}

	@Test
	public void finishingALevelSavesItsStarsUnlocksTheNextAndNextOpensIt() {
		GameOverScreen end = finishLevelOne(host.openLevel(1));
		assertEquals(3, end.stars);
		assertTrue(GameHost.prefs("pp_pref_unl").getBoolean("2", false));
		// Both preferences key a level by its number as a string: the stars of level 1 under "1",
		// the unlock of level 2 under "2".
		assertEquals(3, GameHost.prefs("pp_pref_det").getInt("1", 0));
		tap(NEXT);
		assertEquals(2, ((GameScreen) host.screen()).level);
	}

	@Test
	public void restartReplaysTheLevelAndLevelsShowsTheProgress() {
		GameScreen first = host.openLevel(1);
		finishLevelOne(first);
		tap(RESTART);
		GameScreen again = (GameScreen) host.screen();
		assertNotSame(first, again);
		assertEquals(1, again.level);
		finishLevelOne(again);
		tap(LEVELS);
		LevelsScreen levels = (LevelsScreen) host.screen();
		// buttonsLevel is 0-based, so index 0 is level 1 and index 1 is level 2.
		assertEquals(3, levels.buttonsLevel.get(0).getStars());
		assertTrue(levels.buttonsLevel.get(1).isUnlocked());
	}

	@Test
	public void aRockOnThePlayerEndsTheGameWhereNextDoesNothingAndNothingIsSaved() {
		GameScreen level = host.openLevel(7);
		host.frames(1.6f);
		for (int i = 0; i < 3; i++) host.move(PlayTest.RIGHT[0], PlayTest.RIGHT[1], level.world.pp);
		host.untilScreen(GameOverScreen.class);
		GameOverScreen end = (GameOverScreen) host.screen();
		assertEquals(PP.DEAD, end.world.pp.getState());
		tap(NEXT);
		assertSame(end, host.screen());
		assertFalse(GameHost.prefs("pp_pref_unl").contains("8"));
		assertFalse(GameHost.prefs("pp_pref_det").contains("7"));
		tap(RESTART);
		assertEquals(7, ((GameScreen) host.screen()).level);
	}

	@Test
	public void aDeadlyCellKillsThePlayerAndLevelsLeavesTheGameOver() {
		GameScreen level = host.openLevel(5);
		PP player = level.world.pp;
		host.frames(1.6f);
		host.move(PlayTest.RIGHT[0], PlayTest.RIGHT[1], player);
		tap(PlayTest.BOMB);
		// the cells stay deadly for 20 frames after the blast, and only a moving player touches them
		while (player.bombTime > 22) host.frame();
		tap(PlayTest.RIGHT);
		for (int i = 0; i < 20 && player.getState() != PP.DYING; i++) host.frame();
		assertEquals(PP.DYING, player.getState());
		host.untilScreen(GameOverScreen.class);
		assertEquals(PP.DEAD, player.getState());
		tap(LEVELS);
		assertTrue(host.screen() instanceof LevelsScreen);
	}

	@Test
	public void theActionBarOpensAndShutsAndItsButtonsLeaveTheLevel() {
		GameScreen level = host.openLevel(1);
		PP player = level.world.pp;
		// While the bar is shut its restart point does nothing.
		tap(BAR_RESTART);
		assertSame(level, host.screen());
		tap(MORE);
		assertTrue(player.btnExpandPressed);
		tap(MORE);
		assertFalse(player.btnExpandPressed);
		tap(MORE);
		tap(BAR_RESTART);
		GameScreen restarted = (GameScreen) host.screen();
		assertNotSame(level, restarted);
		assertEquals(1, restarted.level);
		tap(MORE);
		tap(BAR_LEVELS);
		assertTrue(host.screen() instanceof LevelsScreen);
		// (136, 356) is level 1's slot, so the last checks run from a freshly opened level.
		host.tap(136, 356);
		tap(MORE);
		tap(BAR_MENU);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void shareOnTheCompleteScreenPostsTheLevelToTheFeed() {
		finishLevelOne(host.openLevel(1));
		tap(SHARE);
		// The share tap hands the Facebook object a feed dialog, whose action and parameters it
		// keeps in fields read here.
		assertEquals("feed", host.facebook().dialogAction);
		Bundle params = host.facebook().dialogParams;
		assertEquals("PikiPoki", params.getString("name"));
		assertEquals(host.activity.getString(R.string.achievement), params.getString("caption"));
		assertEquals(host.activity.getString(R.string.level) + " 1!", params.getString("description"));
		assertEquals("https://play.google.com/store/apps/details?id=com.dv5.pikipoki", params.getString("link"));
		assertNull("the sign-in was cancelled",
				host.activity.getPreferences(Context.MODE_PRIVATE).getString("acces_token", null));
	}

	@Test
	public void starsAreThreeForAClearRunOneWhenAllThreeAreLeftAndTwoOtherwise() {
		GameHost wide = new GameHost(1280, 768);
		wide.untilScreen(MainMenuScreen.class);
		World world = new World(1, wide.game());
		world.pp.setState(PP.FINISH);
		GameOverScreen clear = new GameOverScreen(wide.game(), world);
		assertEquals(3, clear.stars);
		assertSame(Assets.manager.get("xhdpi/bg_finish.png", Texture.class), clear.background.getTexture());
		// One item left in the tiles drops the count to two; a dead junior with one still in play
		// drops it to one.
		world.tileItems = 1;
		assertEquals(2, new GameOverScreen(wide.game(), world).stars);
		world.juniorDead = 1;
		world.juniors.add(new Junior(world, 2, 3));
		assertEquals(1, new GameOverScreen(wide.game(), world).stars);
		// Building a GameOverScreen saves its stars, so level 1 ends with the 1 of the last screen
		// built here.
		assertEquals(1, GameHost.prefs("pp_pref_det").getInt("1", 0));
	}

	@Test
	public void nextOnTheLastLevelStaysOnItsCompleteScreen() {
		// 14 is the highest level the shipped-level test loads.
		World last = new World(14, host.game());
		last.pp.setState(PP.FINISH);
		GameOverScreen end = new GameOverScreen(host.game(), last);
		host.game().setScreen(end);
		tap(NEXT);
		assertSame(end, host.screen());
	}

	@Test
	public void everyShippedLevelLoads() {
		for (int n = 1; n <= 14; n++) {
			World world = new World(n, host.game());
			assertNotNull("level " + n, world.pp);
			// The cell helpers in the rules and play tests flip y with map.length, which needs a
			// square map.
			assertEquals(world.map.length, world.map[0].length);
		}
	}
}
