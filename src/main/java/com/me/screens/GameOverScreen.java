/*
 * Shows the end-of-level result and routes the player onward. The constructor runs init, which
 * loads texture regions for the device density and sets up an 800x480 batch. When the level is
 * finished, init also rates it, saves the rating and unlock, and checks whether a next level file
 * exists. The order inside init matters: the load methods read world.pp.getState() to pick which
 * regions to create, and calcStars must run before saveGame because saveGame writes the stars
 * field. Each frame, render first handles a fresh tap through checkInputs, which may switch
 * screens or open a share window, then draws the layout for the current state.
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
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.PP;
import com.me.pikipokigdxgame.PikiPoki;
import com.me.pikipokigdxgame.World;

/**
 * Shows the end screen for a World. What it draws and which buttons respond depend on whether
 * world.pp.getState() is PP.FINISH.
 */
public class GameOverScreen extends PikiPokiScreen {

    /**
     * Virtual resolution shared by the batch projection and the touch mapping, so layout and hit
     * tests use the same 800x480 units on any device or asset density.
     */
    static final int WIDTH_DPI = 800;
    static final int HEIGHT_DPI = 480;
    /**
     * Drawn size of the level, restart and next buttons in virtual units, and also the width and
     * height of their hit boxes.
     */
    static final int BTN_SIZE = 92;

    PikiPoki game;
    SpriteBatch batch;

    /**
     * Hit flags for the current tap, recomputed from scratch on every call to checkInputs.
     */
    boolean touch0,restart,level,share,next;
    /**
     * Static, so these are shared by all instances; both load methods assign the same values to
     * them.
     */
    static int allBtnY0,levelX0,restartX0,nextX0;
    FileHandle file;

    TextureRegion background, titleComplete, btnLevel, btnRestart, btnClose, rip,titleGameOver,
            btnShare,btnNext, star1, star2, star3;
    TextureRegion[] split;

    World world;

    /**
     * Set only in init and only for a finished level, so outside FINISH the next button can never
     * fire.
     */
    boolean isNextLevelExist = false;
    /**
     * Stays -1 unless calcStars runs, which happens only in FINISH. The star branch in render is
     * also reached only in FINISH.
     */
    int stars = -1;

    public GameOverScreen(PikiPoki game, World world) {
        super(game);
        this.game = game;
        this.world = world;
        init();
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
    }

    private void init() {
        // The "hdpi" branch cuts 92- and 325-pixel cells and every other value takes the xhdpi
        // branch with 132- and 390-pixel cells; both are drawn at the same virtual sizes.
        if (game.dpi == "hdpi") {
            loadHdpi();
        } else {
            loadXHdpi();
        }

        batch = new SpriteBatch();
        batch.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH_DPI, HEIGHT_DPI);

        if (world.pp.getState() == PP.FINISH) {
            calcStars();
            saveGame();
            // Example: finishing level 4 checks data/levels/level5.json; if it is absent, the next
            // button is still drawn but its tap does nothing.
            isNextLevelExist = Gdx.files.internal("data/levels/level" + (world.level + 1) + ".json").exists();
        }
        Gdx.input.setCatchBackKey(true);
        // Ads are hidden only when the game runs in AND_MODE.
        if(game.AND_MODE) { game.actionResolver.showAds(false); }
    }

    @Override
    public void render(float delta) {
        // Input is handled before drawing, so a tap that calls setScreen still lets this frame
        // finish drawing.
        if (Gdx.input.justTouched()) {
            checkInputs();
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(255, 255, 255, 0);

        /* Render BG */
        batch.begin();
        if (world.pp.getState() == PP.FINISH) {
            // Blending is off only for the full-screen background and back on before the title,
            // stars and buttons are drawn over it.
            batch.disableBlending();
            batch.draw(background, 0, 0, WIDTH_DPI, HEIGHT_DPI);
            batch.enableBlending();

            batch.draw(titleComplete, 160, 320, 552, 92);

            // Any stars value other than 3 or 2 falls through to the one-star image.
            if (stars == 3) {
                batch.draw(star3, 250, 129.72972f, 325, 325);
            } else if (stars == 2) {
                batch.draw(star2, 250, 129.72972f, 325, 325);
            } else {
                batch.draw(star1, 250, 129.72972f, 325, 325);
            }
            batch.draw(btnLevel, levelX0, allBtnY0, BTN_SIZE, BTN_SIZE);
            batch.draw(btnRestart, restartX0, allBtnY0, BTN_SIZE, BTN_SIZE);
            batch.draw(btnNext, nextX0, allBtnY0, BTN_SIZE, BTN_SIZE);
            batch.draw(btnShare, 5, 5, 72, 72);
        } else {
            batch.disableBlending();
            batch.draw(background, 0, 0, WIDTH_DPI, HEIGHT_DPI);
            batch.enableBlending();


            batch.draw(titleGameOver, 160, 320, 552, 92);
            // The tombstone image starts a third of the way across, at about x = 266.7.
            batch.draw(rip, WIDTH_DPI / 3f, 92, 256, 256);
            batch.draw(btnLevel, levelX0, allBtnY0, BTN_SIZE, BTN_SIZE);
            batch.draw(btnRestart, restartX0, allBtnY0, BTN_SIZE, BTN_SIZE);
        }
        batch.end();
    }

    private void calcStars() {
        // Three stars when tileItems, juniorDead and juniors.size are all zero, one star when all
        // three are nonzero, otherwise two. Example: tileItems 0, juniorDead 2, juniors.size 1
        // gives two stars.
        if (world.tileItems == 0 && world.juniorDead == 0 && world.juniors.size == 0) {
            stars=3;
        } else if (world.juniors.size != 0 && world.tileItems != 0 && world.juniorDead != 0) {
            stars=1;
        } else {
            stars=2;
        }
    }

    private void checkInputs() {
        // Input has its origin at the top-left and the batch at the bottom-left, so y is flipped
        // while scaling. Example: on a 1600x960 display, a tap at (800, 900) maps to x = 400 and y
        // = 480 - 450 = 30.
        int x = (int) ((float) Gdx.input.getX(0) / Gdx.graphics.getWidth() * WIDTH_DPI);
        int y = (int) (HEIGHT_DPI - (float) Gdx.input.getY(0) / Gdx.graphics.getHeight() * HEIGHT_DPI);
        touch0 = Gdx.input.isTouched(0);

        // Strict comparisons leave edges out: the level box accepts x from 201 to 291 and y from
        // 31 to 121.
        level = touch0 && x > levelX0 && x < levelX0 + BTN_SIZE && y > allBtnY0 && y < allBtnY0 + BTN_SIZE;
        restart = touch0 && x > restartX0 && x < restartX0 + BTN_SIZE && y > allBtnY0 && y < allBtnY0 + BTN_SIZE;
        // The share hit area is the whole bottom-left 80x80 corner, slightly larger than the 72x72
        // icon drawn at (5, 5) on the complete screen only.
        share = touch0 && x < 80 && y < 80 && world.pp.getState() == PP.FINISH;

        // Outside FINISH, next is never assigned and stays false.
        if (world.pp.getState() == PP.FINISH) {
            next = touch0 && isNextLevelExist && x > nextX0 && x < nextX0 + BTN_SIZE && y > allBtnY0 && y < allBtnY0 + BTN_SIZE;
        }

        // Checked in the order level, restart, next, share, so a tap triggers at most one action.
        if (level) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
            }
            game.setScreen(new  LevelsScreen(game));
        } else if(restart) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
            }
            game.setScreen(new GameScreen(game, world.level));
        } else  if(next) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
            }
            game.setScreen(new GameScreen(game, world.level + 1));
        } else if(share){
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
            }
            // Passes the level number and the star rating computed in init.
            game.actionResolver.openShareScoreWindow(world.level,stars);
        }

    }

    private void loadHdpi() {
        // Only DEAD loads the game-over art; any other state loads the completion art and the
        // stars.
        if (world.pp.getState() == PP.DEAD) {
            background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_gameover.png", Texture.class), 0, 0, 800, 480);
            titleGameOver = new TextureRegion(Assets.manager.get(game.dpi + "/finish_buttons.png", Texture.class), 0, 0, 512, 92);
            rip = new TextureRegion(Assets.manager.get(game.dpi + "/rip.png", Texture.class), 0, 0, 256, 256);
        } else {
            background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_finish.png", Texture.class), 0, 0, 800, 480);
            titleComplete = new TextureRegion(Assets.manager.get(game.dpi + "/finish_buttons.png", Texture.class), 0, 92, 512, 92);
            // Row 0 of a 325-pixel grid holds the one-, two- and three-star images from left to
            // right.
            split = TextureRegion.split(Assets.manager.get(game.dpi + "/stars.png", Texture.class), 325, 325)[0];
            star1 = split[0];
            star2 = split[1];
            star3 = split[2];
        }
        // Row 2 of the 92-pixel grid holds the button icons; columns 0 to 4 map to level, restart,
        // close, next and share.
        split = TextureRegion.split(Assets.manager.get(game.dpi + "/finish_buttons.png", Texture.class), 92, 92)[2];
        btnLevel = split[0];
        btnRestart = split[1];
        btnNext = split[3];
        btnClose = split[2];
        btnShare = split[4];

        // Button positions are in virtual units, so both densities use the same numbers.
        levelX0 = 200;
        restartX0 = 361;
        nextX0 = 533;

        allBtnY0 = 30;
    }

    private void loadXHdpi() {
        if (world.pp.getState() == PP.DEAD) {
            // Same layout as loadHdpi, cut from larger source images: a 1280x768 background and
            // 132-pixel button cells.
            background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_gameover.png", Texture.class), 0, 0, 1280, 768);
            titleGameOver = new TextureRegion(Assets.manager.get(game.dpi + "/finish_buttons.png", Texture.class), 0, 0, 792, 132);
            rip = new TextureRegion(Assets.manager.get(game.dpi + "/rip.png", Texture.class), 0, 0, 332, 332);
        } else {
            background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_finish.png", Texture.class), 0, 0, 1280, 768);
            titleComplete = new TextureRegion(Assets.manager.get(game.dpi + "/finish_buttons.png", Texture.class), 0, 132, 792, 132);
            split = TextureRegion.split(Assets.manager.get(game.dpi + "/stars.png", Texture.class), 390, 390)[0];
            star1 = split[0];
            star2 = split[1];
            star3 = split[2];
        }
        split = TextureRegion.split(Assets.manager.get(game.dpi + "/finish_buttons.png", Texture.class), 132, 132)[2];
        btnLevel = split[0];
        btnRestart = split[1];
        btnNext = split[3];
        btnClose = split[2];
        btnShare = split[4];

        levelX0 = 200;
        restartX0 = 361;
        nextX0 = 533;

        allBtnY0 = 30;
    }

    /**
     * Marks the following level as unlocked under its number in one preference file, and stores
     * this level's stars in another. Example: finishing level 3 with two stars writes "4" = true
     * and "3" = 2, replacing any rating saved earlier for level 3.
     */
    public void saveGame() {
        /* Save finished game state */
        Preferences prefs_lvl = Gdx.app.getPreferences("pp_pref_unl");
        Preferences prefs_lvl_detail = Gdx.app.getPreferences("pp_pref_det");

        prefs_lvl.putBoolean(Integer.toString(world.level + 1), true);
        // Preferences are written to storage only on flush, so each file is flushed after its put.
        prefs_lvl.flush();

        prefs_lvl_detail.putInteger(Integer.toString(world.level), stars);
        prefs_lvl_detail.flush();
    }


    /**
     * These lifecycle methods only pass the call on to the parent screen.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
