/*
 * Opens the info screen with the menu's (764, 36) button and checks its back button, the share
 * chooser and the link buttons, reading back the intents the activity started through Robolectric.
 */
package com.me.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dv5.pikipoki.GameHost;
import com.dv5.pikipoki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	static GameHost atInfo() {
		GameHost host = GameHost.atMenu();
		host.tap(764, 36);
		return host;
	}

	@Test
	public void backReturnsToTheMenu() {
		GameHost host = atInfo();
		// (41, 41) is the back button here as on the menu and the level select.
		host.tap(41, 41);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void shareOffersTheTitleAndStoreLinkInAChooser() {
		GameHost host = atInfo();
		// The share point sits nearly where the menu's info button was, but now on the info
		// screen.
		host.tap(760, 36);
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("PikiPoki", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(host.activity.getString(R.string.title)
				+ "https://play.google.com/store/apps/details?id=com.dv5.pikipoki\n\n",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void linkButtonsOpenTheirPages() {
		GameHost host = atInfo();
		host.tap(656, 36);
		assertView(host, "https://twitter.com/sampledev");
		host.tap(548, 36);
		assertView(host, "http://www.facebook.com/sampledev");
		host.tap(566, 180);
		assertView(host, "http://libgdx.badlogicgames.com/");
	}

	static void assertView(GameHost host, String uri) {
		// Each call takes the next started intent, so checks must follow the order of the taps.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
}
