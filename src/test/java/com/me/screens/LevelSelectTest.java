/*
 * Checks which level slots answer taps, how saved unlocks and stars reach the buttons, and the
 * back button.
 */
package com.me.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dv5.pikipoki.GameHost;
import com.me.pikipokigdxgame.ButtonLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	@Test
	public void levelOneIsOpenWhileALevelNeverUnlockedIgnoresTaps() {
		GameHost host = GameHost.atMenu();
		host.tap(400, 250);
		LevelsScreen levels = (LevelsScreen) host.screen();
		// (228, 356) is level 2's slot, never unlocked in this test.
		host.tap(228, 356);
		assertSame(levels, host.screen());
		host.tap(136, 356);
		assertEquals(1, ((GameScreen) host.screen()).level);
	}

	@Test
	public void savedProgressUnlocksALevelWithItsStarsAndOpensIt() {
		GameHost.prefs("pp_pref_unl").edit().putBoolean("9", true).commit();
		GameHost.prefs("pp_pref_det").edit().putInt("9", 2).commit();
		GameHost host = GameHost.atMenu();
		host.tap(400, 250);
		LevelsScreen levels = (LevelsScreen) host.screen();
		// Index 8 of the 0-based buttons is level 9, filled from the saved keys "9".
		ButtonLevel nine = levels.buttonsLevel.get(8);
		assertTrue(nine.isUnlocked());
		assertEquals(2, nine.getStars());
		assertEquals("never finished, so no stars", -1, levels.buttonsLevel.get(0).getStars());
		// Level 9 sits in the second row: x is 136 + (9 - 1) % 7 * 92 = 228, and y is 228 as for
		// every level above 7.
		host.tap(228, 228);
		assertEquals(9, ((GameScreen) host.screen()).level);
	}

	@Test
	public void backReturnsToTheMenu() {
		GameHost host = GameHost.atMenu();
		host.tap(400, 250);
		host.tap(41, 41);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}
}
