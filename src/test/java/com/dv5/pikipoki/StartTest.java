/*
 * Checks what launching the activity sets up: the view layout and window flags, a stored sign-in
 * restored into the Facebook object, the splash giving way to the menu, music following the saved
 * setting, and the art chosen for a wide screen. Each test builds its own GameHost, so preferences
 * written before construction are what the activity reads at start.
 */
package com.dv5.pikipoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.me.screens.GameScreen;
import com.me.screens.MainMenuScreen;
import com.me.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheGameAboveTheBannerFullscreenAndRestoresTheSavedSession() {
		// An expiry an hour ahead of now is what makes isSessionValid hold below.
		long expires = System.currentTimeMillis() + 3600000;
		GameHost.prefs("MainActivity").edit().putString("acces_token", "token").putLong("acces_expires", expires).commit();

		GameHost host = new GameHost(800, 480);

		ViewGroup content = host.activity.findViewById(android.R.id.content);
		// The game view is the first child and the ad view the second of one RelativeLayout, with
		// the banner pinned to its bottom.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertSame(host.graphics.getView(), layout.getChildAt(0));
		assertSame(host.activity.adView, layout.getChildAt(1));
		RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) host.activity.adView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, banner.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertTrue(host.activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("token", host.activity.fb.getAccessToken());
		assertEquals(expires, host.activity.fb.getAccessExpires());
		assertTrue(host.activity.fb.isSessionValid());
	}

	@Test
	public void splashGivesWayToTheMenuWhoseMusicPlaysWhenMusicIsOn() {
		GameHost host = new GameHost(800, 480);
		assertTrue(host.screen() instanceof SplashScreen);
		host.untilScreen(MainMenuScreen.class);
		assertTrue(host.music().isPlaying());
	}

	@Test
	public void menuIsSilentWhenMusicWasSavedOff() {
		GameHost.prefs("MainActivity").edit().putBoolean("music", false).commit();
		GameHost host = GameHost.atMenu();
		// Either no track was ever held or the held one is stopped; both count as silent.
		assertTrue(host.music() == null || !host.music().isPlaying());
	}

	@Test
	public void wideScreenTakesXhdpiArtForTheMenuAndALevel() {
		GameHost host = new GameHost(1280, 768);
		host.untilScreen(MainMenuScreen.class);
		// 1280x768 selects the xhdpi art; 2 s of frames (125) then check the level keeps showing
		// with it.
		assertEquals("xhdpi", host.game().dpi);
		GameScreen level = host.openLevel(1);
		host.frames(2);
		assertSame(level, host.screen());
	}
}
