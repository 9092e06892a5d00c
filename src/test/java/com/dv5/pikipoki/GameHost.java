package com.dv5.pikipoki;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.audio.Music;
import com.facebook.android.Facebook;
import com.me.pikipokigdxgame.PP;
import com.me.pikipokigdxgame.PikiPoki;
import com.me.screens.GameScreen;
import com.me.screens.LevelsScreen;
import com.me.screens.MainMenuScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs MainActivity as Android's GL thread would: a GPU stand-in, frames 16 ms apart, taps and
 * keys on the game view.
 */
public class GameHost {

	/** GPU stand-in: shaders compile and link, objects get id 1, everything else answers 0. */
	static final Object GL = Proxy.newProxyInstance(GameHost.class.getClassLoader(),
			new Class<?>[] { GL20.class, GL10.class }, (proxy, method, args) -> {
				String name = method.getName();
				if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
						&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
					((IntBuffer) args[2]).put(0, 1);
				}
				if (name.equals("glGetString")) return "OpenGL ES 2.0";
				if (name.startsWith("glGen") || name.startsWith("glCreate")) return 1;
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});

	public final MainActivity activity;
	public final AndroidGraphics graphics;
	public final int width, height;

	public GameHost(int width, int height) {
		this.width = width;
		this.height = height;
		// an hour per track: Robolectric doubles its queued messages each time a looping track ends
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20((GL20) GL);
		graphics.onSurfaceChanged((GL10) GL, width, height);
		idle();
	}

	/** Starts the app at 800x480 and runs frames until the main menu shows. */
	public static GameHost atMenu() {
		GameHost host = new GameHost(800, 480);
		host.untilScreen(MainMenuScreen.class);
		return host;
	}

	public PikiPoki game() {
		return (PikiPoki) activity.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	/** Opens level n as a player does, from the menu through the level select; saves its unlock first. */
	public GameScreen openLevel(int n) {
		prefs("pp_pref_unl").edit().putBoolean(Integer.toString(n), true).commit();
		tap(400, 250);
		if (!(screen() instanceof LevelsScreen)) throw new AssertionError("no level select: " + screen());
		tap(136 + (n - 1) % 7 * 92, n <= 7 ? 356 : 228);
		return (GameScreen) screen();
	}

	public static android.content.SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Sounds played so far, as Robolectric's SoundPool recorded them. */
	public int soundsPlayed() {
		return ((java.util.List<?>) field(shadowOf((SoundPool) field(Gdx.audio, "soundPool")), "playedSounds")).size();
	}

	/** The track the game's MusicManager holds, or null. */
	public Music music() {
		return (Music) field(game().musicManager, "musicBeingPlayed");
	}

	private static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Runs frames for at least this much real time, for the rocks' timers. */
	public void realTime(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
			sleep(10);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frame() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		graphics.onDrawFrame((GL10) GL);
		idle();
	}

	public void frames(float seconds) {
		for (int i = 0; i < seconds * 1000 / 16; i++) frame();
	}

	/** Runs frames, with a short real pause between them, until the screen shows; 10 s at most. */
	public void untilScreen(Class<? extends Screen> type) {
		long end = System.currentTimeMillis() + 10000;
		while (!type.isInstance(screen())) {
			if (System.currentTimeMillis() > end) throw new AssertionError("no " + type.getSimpleName() + ", still " + screen());
			frame();
			sleep(5);
		}
	}

	/** A tap at x, y of the 800x480 layout, y counted from the bottom as the game does. */
	public void tap(float x, float y) {
		float px = x * width / 800f, py = height - y * height / 480f;
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		frame();
		touch(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, px, py, 0));
		frame();
	}

	/** A tap, then frames until the player stands idle again (5 s at most). */
	public void move(float x, float y, PP player) {
		tap(x, y);
		for (int i = 0; i < 300 && player.getState() != PP.IDLE; i++) frame();
	}

	public Facebook facebook() {
		return activity.fb;
	}

	private void touch(MotionEvent event) {
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}
}
