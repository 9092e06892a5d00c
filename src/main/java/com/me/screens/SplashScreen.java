/*
 * Shows an animated logo while Assets.manager loads the queued assets in steps, one step per
 * frame. When loading completes, it starts the menu music if enabled, switches to MainMenuScreen
 * and frees its own batches, font and logo. The logo texture is loaded directly from a file rather
 * than through the manager, so this screen disposes it itself.
 */
package com.me.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.MusicManager;
import com.me.pikipokigdxgame.PikiPoki;

public class SplashScreen extends PikiPokiScreen {
	PikiPoki game;
	SpriteBatch batch;
	float stateTime, time;
	BitmapFont font;
	SpriteBatch batchFont;
	private OrthographicCamera guiCam;
	
	Animation<TextureRegion> logoAnimation;
	TextureRegion[] logoSplit;	
	Texture textureLogo;

	public SplashScreen(PikiPoki game){
		super(game);
		this.game = game;
		init();
	}

	public void init() {
		if(game.AND_MODE){
			// Ads are hidden during loading, and the menu turns them back on.
			game.actionResolver.showAds(false);
		}
		
		time = 0;
		
		Gdx.input.setCatchBackKey(true);
		
		// The game's shared camera is reused, so the logo is placed in that camera's units.
		guiCam = game.camera;

		if(game.dpi=="xhdpi")	{			
			loadXHdpi();
		}
		else if(game.dpi=="hdpi")	{
			loadHdpi();
		}
		
		font = new BitmapFont(Gdx.files.internal("data/fonts/Foo32.fnt"), Gdx.files.internal("data/fonts/Foo32.png"), false);
		batch = new SpriteBatch();
		batchFont = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stateTime += delta;
		
		guiCam.update();

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(255, 255, 255, 0);
		
		batchFont.begin();
			font.setColor(Color.BLACK);
			// The label uses the second batch's default projection, so it sits at the bottom-left
			// in screen pixels.
			font.draw(batchFont, "dv5", 2, 32);
		batchFont.end();
		
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();
		
		// update loads part of the queue and returns true only when everything is loaded, so this
		// branch runs once, on the final frame.
		if(Assets.manager.update()){
			Assets.manager.finishLoading();
			
			if(game.isMusic){
				game.musicManager.play(MusicManager.PPMusic.MENU);
				game.musicManager.setVolume(0.5f);
				game.musicManager.setEnabled(true);
			}
			
			game.setScreen(new MainMenuScreen(game));
		}
		
		// The logo is still drawn on the switching frame, because dispose runs only after
		// batch.end.
		batch.draw(logoAnimation.getKeyFrame(stateTime, true), 320, 192, 128, 128);
		
		batch.end();
		// Once the menu has taken over, this screen's batches, font and logo are released.
		if (game.getScreen() != this) dispose();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		super.dispose();
		
		batch.dispose();
		batchFont.dispose();
		font.dispose();
		// The logo was created here and not by Assets.manager, so it must be freed here.
		textureLogo.dispose();
	}
	
	private void loadHdpi() {
		textureLogo = new Texture(Gdx.files.internal(game.dpi + "/logo.png"));
		textureLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The first row of the sheet is cut into 128 px squares, and cells 0 and 1 alternate every
		// 0.2 s.
		logoSplit = new TextureRegion(textureLogo).split(128,128)[0];
		logoAnimation = new Animation(0.2f, logoSplit[0], logoSplit[1]);
	}

	private void loadXHdpi() {
		textureLogo = new Texture(Gdx.files.internal(game.dpi + "/logo.png"));
		textureLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// xhdpi uses 192 px cells, but they are still drawn at 128×128 by render.
		logoSplit = new TextureRegion(textureLogo).split(192,192)[0];

		logoAnimation = new Animation(0.2f, logoSplit[0], logoSplit[1]);
	}
}
