/*
 * Queues all the textures and sounds the game uses on one static AssetManager when an Assets
 * object is built, so other code can fetch them by path through Assets.manager. Texture paths are
 * prefixed with the game's dpi folder, while sounds come from one shared folder. AssetManager.load
 * only queues each file, so the manager must be updated or finished before get can return it.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class Assets {

	/**
	 * Static and reassigned by every constructor call, so a second Assets points the shared field
	 * at a fresh, empty manager.
	 */
	public static AssetManager manager;
	PikiPoki game;

	public Assets(PikiPoki g) {
		game = g;
		manager = new AssetManager();
		loadAssets();
	}

	private void loadAssets() {

		// Linear minification over generated mipmaps applies only to the UI textures passed this
		// param; the two atlas textures below load with default parameters.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;

		// Load UI assets
		manager.load(game.dpi + "/rip.png", Texture.class, param);
		manager.load(game.dpi + "/stars.png", Texture.class, param);
		manager.load(game.dpi + "/finish_buttons.png", Texture.class, param);
		manager.load(game.dpi + "/bg_finish.png", Texture.class, param);
		manager.load(game.dpi + "/bg_gameover.png", Texture.class, param);
		manager.load(game.dpi + "/bg_level.png", Texture.class, param);
		manager.load(game.dpi + "/bg_info.png", Texture.class, param);
		manager.load(game.dpi + "/bg_menu.png", Texture.class, param);
		manager.load(game.dpi + "/btn_play.png", Texture.class, param);
		manager.load(game.dpi + "/quit.png", Texture.class, param);
		manager.load(game.dpi + "/menu_parachute.png", Texture.class, param);
		manager.load(game.dpi + "/explosion.png", Texture.class, param);

		//Load Texture
		manager.load(game.dpi + "/textureGame.png", Texture.class);
		manager.load(game.dpi + "/textureButtons.png", Texture.class);

		// Load Sound
		manager.load("sounds/button.ogg", Sound.class);
		manager.load("sounds/dig.ogg", Sound.class);
		manager.load("sounds/hammer.ogg", Sound.class);
		manager.load("sounds/injury.ogg", Sound.class);
		manager.load("sounds/dying.ogg", Sound.class);
		manager.load("sounds/gameover.ogg", Sound.class);
		manager.load("sounds/nextlevel.ogg", Sound.class);
		manager.load("sounds/juniorfinish.ogg", Sound.class);
		manager.load("sounds/explosion.ogg", Sound.class);
		manager.load("sounds/nono.ogg", Sound.class);
		manager.load("sounds/wi.ogg", Sound.class);
		// Loaded as Music, not Sound, which gives FallingRock the isPlaying check it uses to avoid
		// restarting the rumble.
		manager.load("sounds/stone.ogg", Music.class);
	}
}
