/*
 * Draws the main menu in a fixed 800×480 virtual space and turns each new tap into one menu
 * action. init loads regions for the device density from a shared button sheet. Each frame, render
 * maps a fresh touch to virtual coordinates and hit-tests it against the same rectangles it draws.
 * Two flags drive both drawing and which taps count: isExit for the quit dialog and isSettings for
 * the sound and music toggles. Confirming the quit dialog saves the settings, releases the shared
 * assets and music, and ends the app.
 */
package com.me.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.PikiPoki;

public class MainMenuScreen extends PikiPokiScreen {
	PikiPoki game;

	float stateTime;

	/**
	 * Hit flags for the current tap, recomputed on every call to checkInputs.
	 */
	boolean play, touch0, exit, info, cancel, confirm, settings, music, sound;

	TextureRegion quitDialog, btnConfirmDialog, btnCancelDialog, btnBack, btnSettings, btnMusic, btnSound, redTape,
			btnInfo, btnSettingsOn, blankScreen, background;
	TextureRegion[] split;
	Texture textureBtnPlay, textureDialog;
	SpriteBatch batch;

	/**
	 * While true, the quit dialog is drawn and the play, info, back and settings buttons are
	 * ignored.
	 */
	boolean isExit = false;
	/**
	 * While true, the sound and music toggles are drawn and can be tapped.
	 */
	boolean isSettings = false;

	final static int WIDTH_DPI = 800;
	final static int HEIGHT_DPI = 480;
	final static int BTN_SIZE = 72;

	public MainMenuScreen(PikiPoki game) {
		super(game);
		this.game = game;
		init();
	}

	private void init() {

		stateTime = 0;

		// The density string chooses the cell size of the button sheet and the size of the
		// background crop.
		if (game.dpi == "xhdpi") {
			loadXHdpi();
		} else if (game.dpi == "hdpi") {
			loadHdpi();
		}

		batch = new SpriteBatch();
		// All drawing uses 800×480 virtual units, so the layout is the same on any screen size.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH_DPI, HEIGHT_DPI);

		// Catching the back key lets render turn it into the quit dialog.
		Gdx.input.setCatchBackKey(true);

		// Ads are shown here, and the splash screen hides them.
		if (game.AND_MODE) {
			game.actionResolver.showAds(true);
		}
	}

	@Override
	public void render(float delta) {
		if (Gdx.input.justTouched()) checkInputs();

		// The back key opens the quit dialog, the same as the back button.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			isExit = true;
		}

		stateTime += delta;

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(255, 255, 255, 0);


		batch.begin();

			batch.disableBlending(); // Set Blending off
				batch.draw(background, 0, 0, WIDTH_DPI, HEIGHT_DPI);
			batch.enableBlending(); // Set Blending on
			// The play button is 256×128 at (280.70175, 192), which spans y 192 to 320;
			// checkInputs tests the same box.
			batch.draw(textureBtnPlay, 280.70175f, HEIGHT_DPI * 0.4f, WIDTH_DPI * 0.32f, WIDTH_DPI * 0.32f / 2);
			batch.draw(btnBack, 5, 5, BTN_SIZE, BTN_SIZE);
			batch.draw(btnInfo, 728, 5, BTN_SIZE, BTN_SIZE);
			if (!isSettings) {
				batch.draw(btnSettings, 728, HEIGHT_DPI - BTN_SIZE, BTN_SIZE, BTN_SIZE);
			} else {
				batch.draw(btnSettingsOn, 728, HEIGHT_DPI - BTN_SIZE, BTN_SIZE, BTN_SIZE);
				if (game.isSound) {
					batch.draw(btnSound, 646, HEIGHT_DPI - BTN_SIZE, BTN_SIZE, BTN_SIZE);
				} else {
					batch.draw(btnSound, 646, HEIGHT_DPI - BTN_SIZE, BTN_SIZE, BTN_SIZE);
					// The red tape is shifted 10 right and 14.4 up over the button to mark it as
					// off.
					batch.draw(redTape, 656, HEIGHT_DPI - BTN_SIZE + 14.4f, BTN_SIZE, BTN_SIZE);
				}
				if (game.isMusic) {
					batch.draw(btnMusic, 564, HEIGHT_DPI - BTN_SIZE, BTN_SIZE, BTN_SIZE);
				} else {
					batch.draw(btnMusic, 564, HEIGHT_DPI - BTN_SIZE, BTN_SIZE, BTN_SIZE);
					batch.draw(redTape, 574, HEIGHT_DPI - BTN_SIZE + 14.4f, BTN_SIZE, BTN_SIZE);
				}
			}
			// The dialog is drawn last so its dimming overlay covers every other button.
			if (isExit) {
				batch.draw(blankScreen, 0, 0, WIDTH_DPI, HEIGHT_DPI);
				batch.draw(textureDialog, 266, 160, WIDTH_DPI * 0.36f, HEIGHT_DPI * 0.375f);
			}
		batch.end();
	}

	private void checkInputs() {

		touch0 = Gdx.input.isTouched(0);

		// Screen pixels are scaled to virtual units, and y is flipped because input counts from
		// the top. On a 1600×960 screen, a touch at (800, 480) gives x0 = 400 and y0 = 480 - 240 =
		// 240.
		float x0 = ((float) Gdx.input.getX(0) / Gdx.graphics.getWidth()) * WIDTH_DPI;
		float y0 = HEIGHT_DPI - ((float) Gdx.input.getY(0) / Gdx.graphics.getHeight()) * HEIGHT_DPI;

		play = (touch0 && ((x0 > 280.70175f) && (x0 < 536.7018f) && (y0 < 320) && (y0 > 192)));
		exit = (touch0 && ((x0 > 5) && (x0 < BTN_SIZE + 5) && (y0 > 5) && (y0 < BTN_SIZE + 5)));
		// The info box has no lower y bound, so it covers y0 below 72 at x 728 to 800.
		info = (touch0 && ((x0 > 728) && (x0 < 728 + BTN_SIZE) && (y0 < BTN_SIZE)));
		// The cancel and confirm boxes lie inside the dialog drawn at (266, 160), at x 462–534 and
		// x 286–358, with y from 160 to 232.
		cancel = (touch0 && ((x0 < 534) && (x0 > 462) && (y0 > 160) && (y0 < 160 + BTN_SIZE)));
		confirm = (touch0 && ((x0 < 358) && (x0 > 286) && (y0 > 160) && (y0 < 160 + BTN_SIZE)));
		settings = (touch0 && ((x0 < WIDTH_DPI) && (x0 > WIDTH_DPI - BTN_SIZE) && (y0 > HEIGHT_DPI - BTN_SIZE)));
		// Music spans x 800 - 216 - 20 = 564 to 636, which matches where it is drawn; sound
		// likewise spans 646 to 718.
		music = (touch0 && ((x0 > WIDTH_DPI - 3 * BTN_SIZE - 4 * 5) && (x0 < WIDTH_DPI - 2 * BTN_SIZE - 4 * 5) && (y0 > HEIGHT_DPI - BTN_SIZE)));
		sound = (touch0 && ((x0 > WIDTH_DPI - 2 * BTN_SIZE - 2 * 5) && (x0 < WIDTH_DPI - BTN_SIZE - 2 * 5) && (y0 > HEIGHT_DPI - BTN_SIZE)));

		// Only the first matching branch runs for each tap, so a tap never triggers two actions.
		if (play && !isExit) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			game.setScreen(new LevelsScreen(game));
		} else if (info && !isExit) {
			if(game.isSound)Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			game.setScreen(new InfoScreen(game));
		} else if (exit && !isExit) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			isExit = true;
		} else if (cancel && isExit) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			isExit = false;
		} else if (confirm && isExit) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			onExit();
			Gdx.app.exit();		
		} else if (settings && !isSettings && !isExit) {
			isSettings = true;
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
		} else if (settings && isSettings && !isExit) {
			isSettings = false;
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
		} else if (isSettings && sound && !game.isSound) {
			game.isSound = true;
		} else if (isSettings && sound && game.isSound) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			game.isSound = false;
		} else if (isSettings && music && game.isMusic) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			game.isMusic = false;
			// The music manager is told directly, since the flag alone does not start or stop
			// playback.
			game.updateMusic(false);
		} else if (isSettings && music && !game.isMusic) {
			if(game.isSound)	Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
			game.isMusic = true;
			game.updateMusic(true);
		}

	}

	@Override
	public void dispose() {
		// Only the batch is freed here; the textures come from Assets.manager and are released in
		// onExit.
		super.dispose();
		batch.dispose();
	}

	private void loadHdpi() {

		
		// split returns rows of cells; row 6 holds the buttons at 72 px per cell. btnBack and
		// btnCancelDialog share cell 1.
		split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), BTN_SIZE, BTN_SIZE)[6];
		btnConfirmDialog = split[0];
		btnCancelDialog = split[1];

		btnBack = split[1];
		btnSettings = split[2];
		btnSettingsOn = split[3];
		btnMusic = split[4];
		btnSound = split[5];
		redTape = split[6];
		btnInfo = split[7];

		textureDialog = Assets.manager.get(game.dpi + "/quit.png", Texture.class);

		textureBtnPlay = Assets.manager.get(game.dpi + "/btn_play.png", Texture.class);
		
		// Cell 4 of row 5 holds the dim overlay drawn behind the quit dialog.
		split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), BTN_SIZE, BTN_SIZE)[5];
		blankScreen = split[4];

		// The 800×480 crop is stretched to fill the virtual screen.
		background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_menu.png", Texture.class), 0, 0, 800, 480);
		
	}

	private void loadXHdpi() {
		
		// xhdpi cells are 112 px, but they are drawn at 72 virtual units like the hdpi ones.
		split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), BTN_SIZE + 40, BTN_SIZE + 40)[6];
		
		btnConfirmDialog = split[0];
		btnCancelDialog = split[1];

		btnBack = split[1];
		btnSettings = split[2];
		btnSettingsOn = split[3];
		btnMusic = split[4];
		btnSound = split[5];
		redTape = split[6];
		btnInfo = split[7];

		textureDialog = Assets.manager.get(game.dpi + "/quit.png", Texture.class);
		textureBtnPlay = Assets.manager.get(game.dpi + "/btn_play.png", Texture.class);
		
		split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), BTN_SIZE + 40, BTN_SIZE + 40)[5];

		blankScreen = split[4];
		// The larger 1280×768 crop is scaled down to the same 800×480 virtual area.
		background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_menu.png", Texture.class), 0, 0, 1280, 768);
		
	}

	/**
	 * The settings are saved first, while the flags are still current; then the assets and music
	 * are freed, just before Gdx.app.exit.
	 */
	private void onExit() {
		game.actionResolver.setMusic(game.isMusic);
		game.actionResolver.setSound(game.isSound);

		Assets.manager.clear();
		Assets.manager.dispose();

		game.musicManager.dispose();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void pause() {
		super.pause();
	}
}
