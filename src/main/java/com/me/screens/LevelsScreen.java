/*
 * Shows the level-select screen: fourteen level buttons in two rows of seven plus a back button,
 * drawn in a fixed 800x480 coordinate space over a background. Construction marks level 1 as
 * unlocked, then loads a tile sheet at one of two tile sizes, builds ButtonLevel entries whose
 * star count and lock state come from two Preferences stores, and computes matching static hit
 * boxes. On each frame that a touch begins, render first scales the touch into 800x480 space. If
 * it falls on an unlocked level or the back button, it plays a click and switches to GameScreen or
 * MainMenuScreen. The lock state that is drawn is read once at construction, but each tap checks
 * the unlock preference again.
 */
package com.me.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.ButtonLevel;
import com.me.pikipokigdxgame.PikiPoki;
import com.me.store.Level;

public class LevelsScreen extends PikiPokiScreen
{

	/**
	 * Virtual screen size; the batch projection and the touch scaling both map to it, so all
	 * positions and hit boxes below are in 800x480 units.
	 */
	static final int HEIGHT_DPI = 480;
	static final int WIDTH_DPI = 800;
	Level levelInfo;
	SpriteBatch batch;
	float x0, y0;// x,y in 800x480 resolution
	boolean touch0;
	PikiPoki game;
	/**
	 * Hit results for levels 1 to 7 (top row) and 8 to 14 (bottom row), rewritten on every new
	 * touch in checkInputs.
	 */
	boolean lvl1, lvl2, lvl3, lvl4, lvl5, lvl6, lvl7, lvl8, lvl9, lvl10, lvl11,
			lvl12, lvl13, lvl14;// detect if is touched ...

	boolean isBtnBack;

	/**
	 * Static, so all instances share these bounds, and each init recomputes the same values;
	 * column n spans btnNx0 to btnNx1 in both rows.
	 */
	static int btn1x0, btn1x1, btn2x0, btn2x1, btn3x0, btn3x1, btn4x0, btn4x1,
			btn5x0, btn5x1, btn6x0, btn6x1, btn7x0, btn7x1;
	/**
	 * Vertical bounds: btn1y is the top row, btn2y the bottom row.
	 */
	static int btn1y0, btn1y1, btn2y0, btn2y1;
	TextureRegion backgroundTextureRegion, btn, btnLocked, btnBack, star1,
			star2, star3;
	/**
	 * Scratch row from TextureRegion.split, reassigned as each sheet row is read during loading.
	 */
	TextureRegion[] split;
	Array<ButtonLevel> buttonsLevel;

	/**
	 * Unlock flags keyed by the level number as a string; field initializers run before the
	 * constructor body, so both stores exist when init uses them.
	 */
	Preferences prefs_lvl = Gdx.app.getPreferences("pp_pref_unl");
	/**
	 * Star counts per level, using the same key scheme as prefs_lvl.
	 */
	Preferences prefs_lvl_detail = Gdx.app.getPreferences("pp_pref_det");

	JsonObject obj;
	FileHandle file;
	JsonArray userarray;
	JsonParser jsonParser;
	JsonReader reader;

	public LevelsScreen(PikiPoki game)
	{
		/*
		 * logic for unlocking, lvl1 will be initially set as starting point and
		 * will have to ensure is always set at first
		 */
		super(game);
		this.game = game;
		init();
	}

	/**
	 * Buttons are square, so the rows take the fixed button size as their height too.
	 */
	private void calcButtons()// buttons register calculation
	{
		// horizontal bounds use the fixed 72px button width in 800x480 space
		float buttonWidthV = 72;

		// The 128-unit row step puts the bottom row at 192 to 264, matching btnposY in the
		// loaders; the top row spans 320 to 392.
		btn1y0 = 320;
		btn1y1 = (int) (btn1y0 + buttonWidthV);
		btn2y0 = btn1y0 - 128;
		btn2y1 = (int) (btn2y0 + buttonWidthV);

		// row
		btn1x0 = 100;
		btn1x1 = (int) (btn1x0 + buttonWidthV);
		// Each column starts 92 units after the previous one (72 wide plus a 20 gap), giving
		// 100-172, 192-264, up to 652-724, the same step the loaders use for drawing.
		btn2x0 = (int) (btn1x0 + buttonWidthV + 20);
		btn2x1 = (int) (btn2x0 + buttonWidthV);
		btn3x0 = (int) (btn2x0 + buttonWidthV + 20);
		btn3x1 = (int) (btn3x0 + buttonWidthV);
		btn4x0 = (int) (btn3x0 + buttonWidthV + 20);
		btn4x1 = (int) (btn4x0 + buttonWidthV);
		btn5x0 = (int) (btn4x0 + buttonWidthV + 20);
		btn5x1 = (int) (btn5x0 + buttonWidthV);
		btn6x0 = (int) (btn5x0 + buttonWidthV + 20);
		btn6x1 = (int) (btn6x0 + buttonWidthV);
		btn7x0 = (int) (btn6x0 + buttonWidthV + 20);
		btn7x1 = (int) (btn7x0 + buttonWidthV);
	}

	private void init()
	{
		// Level 1 is forced unlocked and flushed before loading, so getLevelData(1) already
		// reports it unlocked and its button draws without the lock overlay.
		prefs_lvl.putBoolean("1", true);prefs_lvl.flush();
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH_DPI, HEIGHT_DPI);// coordinates
																				// to
																				// 800x480

		buttonsLevel = new Array<ButtonLevel>();
		// The array must exist before either loader runs, because both loaders append to it; the
		// tile size each loader uses must match the sheet for game.dpi: 72 in the hdpi branch, 112
		// otherwise.
		if (game.dpi == "hdpi")
			loadHdpi();
		else 
			loadXHdpi();

		// buttons
		calcButtons();

		Gdx.input.setCatchBackKey(true);
		if (game.AND_MODE)
			game.actionResolver.showAds(true);

	}

	@Override
	public void render(float delta)
	{
		// Input is handled before drawing and only on the frame a touch begins, so holding a
		// finger down does not repeat the action.
		if (Gdx.input.justTouched())
			checkInputs();

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		// The background covers the whole 800x480 area, so it is drawn with blending off; blending
		// is turned back on for the back button, lock and star overlays.
		batch.disableBlending();
		batch.draw(backgroundTextureRegion, 0, 0, WIDTH_DPI, HEIGHT_DPI);
		batch.enableBlending();
		batch.draw(btnBack, 5, 5, 72, 72);
		// draw
		drawLvlButtons();
		batch.end();
	}

	private void drawLvlButtons()
	{
		for (ButtonLevel btnTmp : buttonsLevel)
		{
			// draw number background
			batch.draw(btnTmp.getTexture(), btnTmp.getX(), btnTmp.getY() + 5,
					72, 72);
			// Locked buttons get the lock overlay and never show stars; for unlocked ones -1 means
			// no stars, 1 and 2 pick star1 and star2, and any other value, including 0, draws
			// star3.
			if (!btnTmp.isUnlocked())
				batch.draw(btnLocked, btnTmp.getX(), btnTmp.getY() + 5, 72, 72);
			else if (btnTmp.getStars() != -1)
			{
				if (btnTmp.getStars() == 1)
					batch.draw(star1, btnTmp.getX() + 5, btnTmp.getY() + 5, 72,
							72);
				else if (btnTmp.getStars() == 2)
					batch.draw(star2, btnTmp.getX() + 5, btnTmp.getY() + 5, 72,
							72);
				else
					batch.draw(star3, btnTmp.getX() + 5, btnTmp.getY() + 5, 72,
							72);
			}
		}

	}

	private void checkInputs()
	{
		// Scales pointer 0 from real pixels into 800x480 and flips y, since touch y grows downward
		// while the batch's y grows upward. On a 1600x960 screen a touch at (400, 240) gives x0 =
		// 200 and y0 = 480 - 120 = 360, which is inside column 2 (192-264) and the top row
		// (320-392), so lvl2 becomes true.
		float x0 = (float) Gdx.input.getX(0) / Gdx.graphics.getWidth() * WIDTH_DPI;
		float y0 = HEIGHT_DPI - (float) Gdx.input.getY(0)
				/ Gdx.graphics.getHeight() * HEIGHT_DPI;

			
		// Every box test below is ANDed with this, so a box only counts while pointer 0 is still
		// down.
		touch0 = Gdx.input.isTouched(0);
		
		// The bounds are strict, so a touch exactly on a box edge hits nothing; the top row uses
		// the btn1y bounds and, from lvl8 on, the bottom row uses the btn2y bounds.
		lvl1 = touch0 && btn1x1 > x0 && x0 > btn1x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl2 = touch0 && btn2x1 > x0 && x0 > btn2x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl3 = touch0 && btn3x1 > x0 && x0 > btn3x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl4 = touch0 && btn4x1 > x0 && x0 > btn4x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl5 = touch0 && btn5x1 > x0 && x0 > btn5x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl6 = touch0 && btn6x1 > x0 && x0 > btn6x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl7 = touch0 && btn7x1 > x0 && x0 > btn7x0 && btn1y0 < y0
				&& btn1y1 > y0;

		lvl8 = touch0 && btn1x1 > x0 && x0 > btn1x0 && btn2y0 < y0
				&& btn2y1 > y0;

		lvl9 = touch0 && btn2x1 > x0 && x0 > btn2x0 && btn2y0 < y0
				&& btn2y1 > y0;

		lvl10 = touch0 && btn3x1 > x0 && x0 > btn3x0 && btn2y0 < y0
				&& btn2y1 > y0;

		lvl11 = touch0 && btn4x1 > x0 && x0 > btn4x0 && btn2y0 < y0
				&& btn2y1 > y0;

		lvl12 = touch0 && btn5x1 > x0 && x0 > btn5x0 && btn2y0 < y0
				&& btn2y1 > y0;

		lvl13 = touch0 && btn6x1 > x0 && x0 > btn6x0 && btn2y0 < y0
				&& btn2y1 > y0;

		lvl14 = touch0 && btn7x1 > x0 && x0 > btn7x0 && btn2y0 < y0
				&& btn2y1 > y0;

		// The back box takes its size from the region's own pixels, so it spans 5 to 77 with
		// 72-pixel tiles and 5 to 117 with 112-pixel tiles, whereas the button is always drawn 72
		// units wide.
		isBtnBack = touch0
				&& btnBack.getRegionWidth() + 5 > x0
				&& x0 > 5
				&& 5 < y0
				&& btnBack.getRegionHeight() + 5 > y0; 

		// The first matching branch wins. No two boxes overlap, so a tap on a locked level matches
		// no branch and does nothing.
		if (lvl1 && isLevelUnlocked(1))
		{
			// The click plays at volume 0.2, only when sound is on, and before the screen switch.
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 1));
		}
		else if (lvl2 && isLevelUnlocked(2))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 2));
		}
		else if (lvl3 && isLevelUnlocked(3))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 3));
		}
		else if (lvl4 && isLevelUnlocked(4))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 4));
		}
		else if (lvl5 && isLevelUnlocked(5))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 5));
		}
		else if (lvl6 && isLevelUnlocked(6))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 6));
		}
		else if (lvl7 && isLevelUnlocked(7))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 7));
		}
		else if (lvl8 && isLevelUnlocked(8))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 8));
		}
		else if (lvl9 && isLevelUnlocked(9))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 9));
		}
		else if (lvl10 && isLevelUnlocked(10))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 10));
		}
		else if (lvl11 && isLevelUnlocked(11))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 11));
		}
		else if (lvl12 && isLevelUnlocked(12))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 12));
		}
		else if (lvl13 && isLevelUnlocked(13))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 13));
		}
		else if (lvl14 && isLevelUnlocked(14))
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			game.setScreen(new GameScreen(this.game, 14));
		}

		else if (isBtnBack)
		{
			if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(
						0.2f);
			// The back button returns to a new MainMenuScreen.
			game.setScreen(new MainMenuScreen(this.game));
		}

	}

	@Override
	public void dispose()
	{
		super.dispose();
		// The batch was created in init, so it is released here, after the parent's cleanup.
		batch.dispose();
	}

	@Override
	public void hide()
	{
		super.hide();
	}

	@Override
	public void pause()
	{
		super.pause();
	}

	@Override
	public void resume()
	{
		super.resume();
	}

	/*
	 * Loading for hdpi textures
	 */
	private void loadHdpi()
	{
		float buttonWidth = 72;

		Texture tex = Assets.manager.get(game.dpi + "/textureButtons.png",
				Texture.class);
		// In the 72x72 grid, row 2 holds the three star overlays in columns 0 to 2 and the lock in
		// column 3, row 6 column 1 is the back button, and rows 3 and 4 hold the number images for
		// levels 1-7 and 8-14.
		split = TextureRegion.split(tex, 72, 72)[2];

		star1 = split[0];
		star2 = split[1];
		star3 = split[2];
		btnLocked = split[3];
		split = TextureRegion.split(tex, 72, 72)[6];
		btnBack = split[1];
		split = TextureRegion.split(tex, 72, 72)[3];

		float btnPosX = 100;
		float btnposY = 320;
		// Top-row button i sits at x = 100 + i*92, so i = 6 (level 7) lands at 652, the same left
		// edge as btn7x0.
		for (int i = 0; i < 7; i++)
		{
			btn = split[i];
			levelInfo = getLevelData(i + 1);
			// Without stored data the button is added locked, with -1 stars.
			if (levelInfo != null)
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, levelInfo.getStars(),
						btn, levelInfo.isUnlocked()));
			else
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, -1, btn, false));
		}
		split = TextureRegion.split(tex, 72, 72)[4];
		btnPosX = 100;
		btnposY = 192;
		for (int i = 0; i < 7; i++)
		{
			btn = split[i];
			// The bottom row uses i + 8, which gives levels 8 to 14 at y 192.
			levelInfo = getLevelData(i + 8);
			if (levelInfo != null)
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, levelInfo.getStars(),
						btn, levelInfo.isUnlocked()));
			else
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, -1, btn, false));
		}

		// background
		backgroundTextureRegion = new TextureRegion(Assets.manager.get(
				game.dpi + "/bg_level.png", Texture.class), 0, 0, 800, 480);

	}

	/*
	 * Loading for xhdpi textures
	 */
	private void loadXHdpi()
	{
		
		// buttons are laid out in 800x480 space, so the spacing matches hdpi
		float buttonWidth = 72;
		Texture tex = Assets.manager.get(game.dpi + "/textureButtons.png",
				Texture.class);
		// Same layout as loadHdpi but with 112x112 tiles; positions stay in 800x480 units, and
		// render stretches the 1280x768 background region to 800x480.
		split = TextureRegion.split(tex, 112, 112)[2];

		star1 = split[0];
		star2 = split[1];
		star3 = split[2];
		btnLocked = split[3];
		split = TextureRegion.split(tex, 112, 112)[6];
		btnBack = split[1];
		split = TextureRegion.split(tex, 112, 112)[3];

		float btnPosX = 100;
		float btnposY = 320;
		for (int i = 0; i < 7; i++)
		{
			btn = split[i];
			levelInfo = getLevelData(i + 1);
			if (levelInfo != null)
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, levelInfo.getStars(),
						btn, levelInfo.isUnlocked()));
			else
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, -1, btn, false));
		}
		split = TextureRegion.split(tex, 112, 112)[4];
		btnPosX = 100;
		btnposY = 192;
		for (int i = 0; i < 7; i++)
		{
			btn = split[i];
			levelInfo = getLevelData(i + 8);
			if (levelInfo != null)
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, levelInfo.getStars(),
						btn, levelInfo.isUnlocked()));
			else
				buttonsLevel.add(new ButtonLevel(btnPosX + i
						* (buttonWidth + 20), btnposY, -1, btn, false));
		}

		// background
		backgroundTextureRegion = new TextureRegion(Assets.manager.get(

		game.dpi + "/bg_level.png", Texture.class), 0, 0, 1280, 768);

	}

	private boolean isLevelUnlocked(int levelId)
	{
		// A missing key reads as false, so a level stays locked unless its flag was written as
		// true; this class writes only level 1.
		return prefs_lvl.getBoolean(Integer.toString(levelId), false);
	}

	/**
	 * Always returns a new Level that combines the stored star count with the current unlock flag.
	 */
	private Level getLevelData(int levelId)
	{
		// A level with no stored detail reports -1, which draws no stars.
		return new Level(levelId,
				prefs_lvl_detail.getInteger(Integer.toString(levelId), -1),
				isLevelUnlocked(levelId));

	}

}
