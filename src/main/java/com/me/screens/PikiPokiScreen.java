package com.me.screens;

import com.badlogic.gdx.Screen;
import com.me.pikipokigdxgame.PikiPoki;

/**
 * Base of every screen of the game; the Screen methods a screen doesn't need do nothing.
 */
public abstract class PikiPokiScreen implements Screen {

	public PikiPokiScreen(PikiPoki game) {
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
