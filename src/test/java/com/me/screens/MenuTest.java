/*
 * Covers the main menu: its buttons and quit dialog, the settings row that switches sound and
 * music, what quitting saves and releases, and when the ad banner shows. Taps are points of the
 * 800x480 layout; SETTINGS opens or shuts the row whose SOUND and MUSIC points flip the game's
 * flags.
 */
package com.me.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.audio.Music;
import com.dv5.pikipoki.GameHost;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.PP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, its settings row and quit dialog, and the banner the screens show or hide. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static final float[] PLAY = { 400, 250 }, INFO = { 764, 36 }, BACK = { 41, 41 }, YES = { 322, 196 },
			NO = { 498, 196 }, SETTINGS = { 764, 444 }, SOUND = { 682, 444 }, MUSIC = { 600, 444 };

	static void tap(GameHost host, float[] at) {
		host.tap(at[0], at[1]);
	}

	@Test
	public void playOpensTheLevelSelectInfoTheInfoScreenAndOtherTapsNothing() {
		GameHost host = GameHost.atMenu();
		MainMenuScreen menu = (MainMenuScreen) host.screen();
		// A point outside every button leaves the same menu showing.
		host.tap(150, 400);
		assertSame(menu, host.screen());
		tap(host, PLAY);
		assertTrue(host.screen() instanceof LevelsScreen);
		// Back from the level select, so the info button can be reached.
		host.tap(41, 41);
		tap(host, INFO);
		assertTrue(host.screen() instanceof InfoScreen);
	}

	@Test
	public void backButtonAndBackKeyOpenTheQuitDialogWhichBlocksPlayUntilNo() {
		GameHost host = GameHost.atMenu();
		MainMenuScreen menu = (MainMenuScreen) host.screen();
		tap(host, BACK);
		assertTrue(menu.isExit);
		// While the dialog is open, PLAY does not leave the menu.
		tap(host, PLAY);
		assertSame(menu, host.screen());
		tap(host, NO);
		assertFalse(menu.isExit);
		host.back();
		assertTrue(menu.isExit);
	}

	@Test
	public void yesSavesTheChoicesReleasesAssetsAndMusicAndFinishes() {
		GameHost host = GameHost.atMenu();
		Music music = host.music();
		tap(host, SETTINGS);
		// Both are switched off so the saved values differ from the true defaults the reads below
		// fall back on.
		tap(host, SOUND);
		tap(host, MUSIC);
		tap(host, BACK);
		tap(host, YES);
		SharedPreferences prefs = host.activity.getPreferences(Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("music", true));
		assertFalse(prefs.getBoolean("sound", true));
		// No loaded assets and a stopped track show the yes button released them before the
		// activity finished.
		assertEquals(0, Assets.manager.getLoadedAssets());
		assertFalse(music.isPlaying());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void settingsRowFlipsSoundAndRestartsTheMenuMusic() {
		GameHost host = GameHost.atMenu();
		MainMenuScreen menu = (MainMenuScreen) host.screen();
		tap(host, SETTINGS);
		assertTrue(menu.isSettings);
		tap(host, SOUND);
		assertFalse(host.game().isSound);
		int played = host.soundsPlayed();
		tap(host, SETTINGS);
		assertFalse(menu.isSettings);
		assertEquals("no button sound while sound is off", played, host.soundsPlayed());
		tap(host, SETTINGS);
		tap(host, SOUND);
		assertTrue(host.game().isSound);
		tap(host, SETTINGS);
		// With sound back on, shutting the row adds exactly one played sound.
		assertEquals(played + 1, host.soundsPlayed());

		Music menuMusic = host.music();
		tap(host, SETTINGS);
		// The row was shut by the tap above, so it is opened again; the second MUSIC tap needs no
		// reopening.
		tap(host, MUSIC);
		assertFalse(host.game().isMusic);
		assertFalse(menuMusic.isPlaying());
		tap(host, MUSIC);
		assertTrue(host.game().isMusic);
		// Turning music on again brings a new Music object instead of resuming the stopped one.
		assertNotSame(menuMusic, host.music());
		assertTrue(host.music().isPlaying());
	}

	@Test
	public void bannerShowsOnTheMenuAndLevelSelectOnly() {
		GameHost host = new GameHost(800, 480);
		// The banner is the view after the game view in their shared parent.
		View banner = ((ViewGroup) host.graphics.getView().getParent()).getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());
		host.untilScreen(MainMenuScreen.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		tap(host, INFO);
		assertEquals(View.GONE, banner.getVisibility());
		host.tap(41, 41);
		tap(host, PLAY);
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.tap(136, 356);
		GameScreen level = (GameScreen) host.screen();
		assertEquals(View.GONE, banner.getVisibility());
		// Setting the player DEAD and running a single frame is enough to reach GameOverScreen.
		level.world.pp.setState(PP.DEAD);
		host.frame();
		assertTrue(host.screen() instanceof GameOverScreen);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
