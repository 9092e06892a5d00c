/*
 * Shows the info page, with back, share, two social profile links and a libGDX link. init hides
 * ads when AND_MODE is set, catches the back key, loads regions for the "xhdpi" or "hdpi" density
 * and sets up an 800x480 batch. Each frame, render handles a fresh tap through checkInputs, then
 * draws the background and four buttons along the bottom edge. checkInputs maps the tap into
 * virtual space and runs at most one action: returning to the main menu or calling into
 * game.actionResolver.
 */
package com.me.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.pikipokigdxgame.Assets;
import com.me.pikipokigdxgame.PikiPoki;

public class InfoScreen extends PikiPokiScreen {

    static final int WIDTH_DPI = 800;
    static final int HEIGHT_DPI = 480;
    static final int BTN_SIZE = 72;
    PikiPoki game;
    SpriteBatch batch;

    /**
     * Hit flags for the current tap, recomputed on every call to checkInputs.
     */
    boolean touch0, back, facebook, twitter, share, libgdx;

    TextureRegion background, btnFB, btnTwitter, btnBack, btnShare;
    float x0, y0;
    TextureRegion[] split;

    public InfoScreen(PikiPoki game) {
        super(game);
        this.game = game;
        init();


    }

    private void init() {

        if(game.AND_MODE) {  game.actionResolver.showAds(false);  }
        Gdx.input.setCatchBackKey(true);

        // Regions are loaded only for these two dpi strings.
        if (game.dpi == "xhdpi") {
            loadXHdpi();
        } else if (game.dpi == "hdpi") {
            loadHdpi();
        }

        batch = new SpriteBatch();
        batch.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH_DPI, HEIGHT_DPI);
    }

    @Override
    public void render(float delta) {

        if (Gdx.input.justTouched()) {
            checkInputs();
        }

        // Input is handled before drawing, so this frame still draws after a switch back to the
        // main menu.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(255, 255, 255, 0);

        /* Render BG */
        batch.begin();
        batch.draw(background, 0, 0, WIDTH_DPI, HEIGHT_DPI);

        batch.draw(btnBack, 5, 5, BTN_SIZE, BTN_SIZE);
        batch.draw(btnFB, 512, 5, BTN_SIZE, BTN_SIZE);
        batch.draw(btnTwitter, 620, 5, BTN_SIZE, BTN_SIZE);
        batch.draw(btnShare, 723, 5, BTN_SIZE, BTN_SIZE);

        batch.end();
    }

    private void checkInputs() {
        touch0 = Gdx.input.isTouched(0);

        // Scales the tap to 800x480 and flips y so the origin is at the bottom-left, matching the
        // batch.
        x0 = ((float) Gdx.input.getX(0) / Gdx.graphics.getWidth() * WIDTH_DPI);
        y0 = HEIGHT_DPI - ((float) Gdx.input.getY(0) / Gdx.graphics.getHeight() * HEIGHT_DPI);

        // The back area covers x and y below 77, slightly wider than the 72-unit icon drawn at (5,
        // 5).
        back = touch0 && x0 < BTN_SIZE + 5 && y0 < BTN_SIZE + 5;
        // Share spans x from 723 to 800 in the bottom strip, so it reaches the right edge past the
        // drawn icon.
        share = touch0 && x0 < WIDTH_DPI && x0 > 723 && y0 < BTN_SIZE + 5;
        twitter = touch0 && x0 < 692 && x0 > 620 && y0 < BTN_SIZE + 5;
        facebook = touch0 && x0 < 584 && x0 > 512 && y0 < BTN_SIZE + 5;
        // This area has no button of its own; it tests a 180x72 region over the background image.
        libgdx = touch0 && x0 < 656 && x0 > 476 && y0 > 144 && y0 < 216;

        // Checked in the order back, share, the two profile links, then libGDX, so only the first
        // match acts.
        if (back) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
            }
            game.setScreen(new MainMenuScreen(game));
        } else if (share) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
            }
            game.actionResolver.openShareWindow();
        } else if (twitter) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
            }
            game.actionResolver.openUri("https://twitter.com/sampledev");
        } else if (facebook) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
            }
            game.actionResolver.openUri("http://www.facebook.com/sampledev");
        } else if (libgdx) {
            if (game.isSound) {
                Assets.manager.get("sounds/button.ogg", Sound.class).play(0.2f);
            }
            game.actionResolver.openUri("http://libgdx.badlogicgames.com/");
        }

    }

    private void loadHdpi() {
        background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_info.png", Texture.class), 0, 0, 800, 480);
        // Row 5 of the 72-pixel button grid holds the two profile icons and share in columns 1 to
        // 3; row 6, column 1 holds back.
        split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), BTN_SIZE, BTN_SIZE)[5];
        btnFB = split[1];
        btnTwitter = split[2];
        btnShare = split[3];

        split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), BTN_SIZE, BTN_SIZE)[6];
        btnBack = split[1];
    }

    private void loadXHdpi() {
        background = new TextureRegion(Assets.manager.get(game.dpi + "/bg_info.png", Texture.class), 0, 0, 1280, 768);
        // Same rows and columns as loadHdpi with 112-pixel cells; render still draws them at 72
        // virtual units.
        split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), 112, 112)[5];
        btnFB = split[1];
        btnTwitter = split[2];
        btnShare = split[3];

        split = TextureRegion.split(Assets.manager.get(game.dpi + "/textureButtons.png", Texture.class), 112, 112)[6];
        btnBack = split[1];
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

    @Override
    public void dispose() {
        // Frees the batch this screen created before passing the call on to the parent screen.
        batch.dispose();
        super.dispose();
    }
}
