/*
 * Runs the libGDX game in a full-screen Android activity and acts as its ActionResolver for
 * platform work: opening links, sharing, posting a level to a Facebook feed, storing music and
 * sound settings, and showing or hiding an ad banner. onCreate sets up the shared state first. It
 * restores a Facebook session from the activity's private preferences and builds a RelativeLayout
 * with the game view and a banner pinned over its bottom edge. Later calls read and write those
 * same preferences, and banner visibility changes go through a Handler.
 */
package com.dv5.pikipoki;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.me.cinterface.ActionResolver;
import com.me.pikipokigdxgame.PikiPoki;

public class MainActivity extends AndroidApplication implements ActionResolver {

	/**
	 * Message codes sent to the handler; msg.what picks which visibility the banner gets.
	 */
	private final int SHOW_ADS = 1;

	private final int HIDE_ADS = 0;
	SharedPreferences prefs;
	RelativeLayout layout;

	PowerManager.WakeLock wl;
	Facebook fb;
	SharedPreferences.Editor editor;
	boolean isMusic, isSound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String APP_ID = getString(R.string.APP_ID);

		fb = new Facebook(APP_ID);
		prefs = getPreferences(MODE_PRIVATE);

		// These keys are read exactly as spelled and must match the keys written after
		// authorization, or a saved session is not restored. An expiry of zero means none was
		// stored, so the session's default is left untouched.
		String access_token = prefs.getString("acces_token", null);

		long expires = prefs.getLong("acces_expires", 0);
		if (access_token != null) {
			fb.setAccessToken(access_token);
		}

		if (expires != 0) {
			fb.setAccessExpires(expires);
		}

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		layout = new RelativeLayout(this);

		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// The game receives this activity as its ActionResolver, so game code reaches every
		// platform method below through it.
		View gameView = initializeForView(new PikiPoki(this), cfg);

		adView = new AdView(this, AdSize.BANNER,
				"YOUR_AD_UNIT_ID");

		AdRequest request = new AdRequest();

		adView.loadAd(request);

		layout.addView(gameView);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The game view is added first, so the wrap-content banner, centred and aligned to the
		// bottom, draws over the game's lower edge.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);

		setContentView(layout);

	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void openUri(String uri) {
		Uri myUri = Uri.parse(uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
		startActivity(intent);

	}

	@Override
	public void vibrate() {
	}

	@Override
	public void openShareWindow() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, "PikiPoki");
		String shareText = getString(R.string.title);
		// The link is appended straight after the title text with no separator, so any spacing
		// must come from the title resource.
		shareText = shareText
				+ "https://play.google.com/store/apps/details?id=com.dv5.pikipoki\n\n";
		i.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(i, getString(R.string.choose)));

	}

	@Override
	public void openShareScoreWindow(final int level, int stars) {

		// Posted to the UI thread so authorization and the feed dialog are shown from it, whatever
		// thread calls this method.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Authorization starts only when no valid session exists. The feed dialog below
				// opens straight after in either case, without waiting for onComplete.
				if (!fb.isSessionValid()) {
					fb.authorize(MainActivity.this, new DialogListener() {

						@Override
						public void onFacebookError(FacebookError e) {

						}

						@Override
						public void onError(DialogError e) {

						}

						@Override
						public void onComplete(Bundle values) {
							// Saves the token and expiry under the keys onCreate reads, so the
							// session is restored on the next launch.
							editor = prefs.edit();
							editor.putString("acces_token",
									fb.getAccessToken());
							editor.putLong("acces_expires",
									fb.getAccessExpires());

							editor.commit();

						}

						@Override
						public void onCancel() {

						}
					});
				}

				Bundle params = new Bundle();
				params.putString("name", "PikiPoki");
				params.putString("caption", getString(R.string.achievement));
				// For example, level 3 gives the level string, a space, then "3!".
				params.putString("description", getString(R.string.level)
						+ " " + level + "!");
				params.putString("link",
						"https://play.google.com/store/apps/details?id=com.dv5.pikipoki");

				fb.dialog(MainActivity.this, "feed", params,
						new DialogListener() {

							@Override
							public void onFacebookError(FacebookError e) {

							}

							@Override
							public void onError(DialogError e) {

							}

							@Override
							public void onComplete(Bundle values) {

							}

							@Override
							public void onCancel() {

							}
						});

			}
		});

	}

	@Override
	public boolean isMusic() {
		// Both settings default to on when nothing has been stored yet.
		return prefs.getBoolean("music", true);
	}

	@Override
	public boolean isSound() {
		return prefs.getBoolean("sound", true);
	}

	@Override
	public void setMusic(boolean on) {
		// commit writes synchronously, so a later isMusic or isSound call sees the new value.
		editor = prefs.edit();
		editor.putBoolean("music", on);
		editor.commit();
	}

	@Override
	public void setSound(boolean on) {
		editor = prefs.edit();
		editor.putBoolean("sound", on);
		editor.commit();
	}

	@Override
	public void showAds(boolean show) {
		// For example, showAds(false) sends HIDE_ADS (0), and the handler sets the banner to GONE
		// so it takes no layout space.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	protected AdView adView;

	// Shows or hides the banner on the UI thread
	protected Handler handler = new Handler() {
		// Created in a field initializer with no explicit Looper, so it is bound to the looper of
		// the thread that constructs the activity.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS: {

				adView.setVisibility(View.VISIBLE);

				break;
			}
			case HIDE_ADS: {

				adView.setVisibility(View.GONE);
				break;
			}
			}
		}
	};

}
