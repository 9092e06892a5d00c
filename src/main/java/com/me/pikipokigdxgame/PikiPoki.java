/*
 * Entry game object. On create it reads ad, music and sound settings from the platform resolver,
 * builds a camera for an 800x480 virtual screen and picks a density folder name from the screen
 * width. It then loads assets, creates the music manager and shows the splash screen; screens
 * reach the camera, settings and managers through this instance's public fields.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.me.cinterface.ActionResolver;
import com.me.screens.SplashScreen;

public class PikiPoki extends Game {

	public OrthographicCamera camera;

	public MusicManager musicManager;
	
	public String dpi;
	
	/**
	 * Virtual screen size; createCamera scales the device's other side against these.
	 */
	final int WIDTH_DPI = 800;
	final int HEIGHT_DPI = 480;

	public boolean AND_MODE = true;

	public boolean isSound = true;
	public boolean isMusic = true;	
	
	public ActionResolver actionResolver;

	public PikiPoki(){}
	
	public PikiPoki(ActionResolver actionResolver){
		this.actionResolver = actionResolver;
	}
	
	@Override
	public void create() {
		// With AND_MODE on, actionResolver must be non-null, so the no-argument constructor only
		// works with AND_MODE set to false.
		if(AND_MODE) {


			actionResolver.showAds(false);
			isMusic = actionResolver.isMusic();
			isSound = actionResolver.isSound();
		}
		createCamera();
		
		
		if(Gdx.graphics.getWidth() <= 960) {
			dpi = "hdpi";
		} else {
			dpi = "xhdpi";
		}
		
		new Assets(this);
		musicManager = new MusicManager();
		setScreen(new SplashScreen(this));

	}
	
	private void createCamera() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		float camW;
		float camH;
		
		float pos;

		float ratio = h/w;
		
		if (ratio < 0f) {
			pos = h / HEIGHT_DPI;
			float ratio2 =  HEIGHT_DPI / h;
			w = WIDTH_DPI * pos;
			float widthDiff = (Gdx.graphics.getWidth() - w) * ratio2;
			camW = WIDTH_DPI + widthDiff;
			camH = HEIGHT_DPI;
		} else {
			// Width stays 800 and height follows the aspect: for 1280x720, pos = 1.6, ratio2 =
			// 0.625, h = 768, heightDiff = (720 - 768) * 0.625 = -30, giving an 800x450 camera.
			pos = w / WIDTH_DPI;
			float ratio2 =  WIDTH_DPI / w;
			
			h= HEIGHT_DPI * pos;
			float heightDiff = (Gdx.graphics.getHeight() - h) * ratio2;
			camH = HEIGHT_DPI + heightDiff;
			camW = WIDTH_DPI;
		}
		
		camera = new OrthographicCamera(camW, camH);
		// Centering the camera on half its size puts world (0,0) at the bottom-left corner of the
		// view.
		camera.position.set(camW / 2f, camH / 2f, 0);
		
		
		
	}
	
	public void updateMusic(boolean musicOn){		
		musicManager.setEnabled(musicOn);
	
	}
	
	

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.manager.dispose();
		musicManager.dispose();
	}
}
