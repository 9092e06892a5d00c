/*
 * Runs one level. The constructor stores the level number, and show builds the World and
 * WorldRender for it, so render and dispose depend on show having run first. Each frame, render
 * hands off to GameOverScreen once the player state is FINISH or DEAD. While the expand button is
 * pressed, it also handles taps on the action bar. It then advances the world by a capped time
 * step and draws it. Music is lowered to 0.3 during play and raised to 0.9 when leaving through
 * game over, the level list or the main menu.
 */
package com.me.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.PP;
import com.me.pikipokigdxgame.PikiPoki;
import com.me.pikipokigdxgame.World;
import com.me.pikipokigdxgame.WorldRender;

public class GameScreen extends PikiPokiScreen {

    static final int WIDTH_DPI = 800;
    static final int HEIGHT_DPI = 480;

    static final int ppU = 72;
    float x0, y0;
    boolean touch0, btnLevel, btnRestart, btnClose;
    /* Game variables */
    PikiPoki game;
    World world;
    WorldRender renderer;
    int level;

    public GameScreen(PikiPoki game, int level) {
        super(game);
        this.game = game;
        this.level = level;
        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void show() {
        if(game.AND_MODE)
        {game.actionResolver.showAds(false);}
        /* Create Game */
        world = new World(level, game);
        renderer = new WorldRender(world);

        game.musicManager.setVolume(0.3f);

    }

    @Override
    public void render(float delta) {
        // Switch to the game over screen once the level is finished or lost
        if (world.pp.getState() == PP.FINISH || world.pp.getState() == PP.DEAD) {
            // render does not return after setScreen, so this frame still updates and draws the
            // world.
            game.setScreen(new GameOverScreen(game,world));
            game.musicManager.setVolume(0.9f);
        }
        if(world.pp.btnExpandPressed && Gdx.input.justTouched())
        {
            checkInputsInActionBar();
        }
        // Cap the frame delta
        float cappedDelta = Math.min(0.06f, Gdx.graphics.getDeltaTime());

        world.update(cappedDelta);

        /* Blending disable */
        Gdx.gl.glDisable(GL20.GL_BLEND);

        /* Clear Game Display */
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        renderer.render(cappedDelta);
    }

    @Override
    public void resize(int width, int height) {
    }

    private void checkInputsInActionBar()
    {
        // Maps the tap into the 800x480 virtual space with y flipped, the same way the other
        // screens do.
        x0 = ((float) Gdx.input.getX(0) / Gdx.graphics.getWidth() * WIDTH_DPI);
        y0 = HEIGHT_DPI - ((float) Gdx.input.getY(0) / Gdx.graphics.getHeight() * HEIGHT_DPI);

        touch0 = Gdx.input.isTouched(0);
        //checkin for actionbar in pause world
        btnClose = touch0 && x0 > 482.0f && x0 < 554.0f && y0 > 408.0f;
        btnLevel = touch0 && x0 > 564.0f && x0 < 636.0f && y0 > 408.0f;
        btnRestart = touch0 && x0 > 646.0f && x0 < 718.0f && y0 > 408.0f;

        if (btnLevel) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
            }
            game.musicManager.setVolume(0.9f);
            game.setScreen(new LevelsScreen(game));
        } else if (btnRestart) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
            }
            // Volume is left as is here; the new screen's show sets it back to 0.3.
            game.setScreen(new GameScreen(game, world.level));
        } else if (btnClose) {
            // Close plays no button sound, unlike the other two actions.
            game.musicManager.setVolume(0.9f);

            game.setScreen(new MainMenuScreen(game));
        }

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
        // Frees only the renderer; the World is not disposed here.
        renderer.dispose();
    }
}
