/*
 * Streams one looping background track at a time. Each play loads its track from an internal file
 * after disposing the previous one. Volume and the enabled flag carry over from one track to the
 * next. Enabling the manager restarts the menu track, and disabling or disposing it stops and
 * releases the current track.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class MusicManager implements Disposable {

	public enum PPMusic {
		MENU("music/menumusic.ogg"), LEVEL("music/level.ogg");

		private final String fileName;

		private PPMusic(String file){
			this.fileName = file;
		}

		public String getFileName() {
			return fileName;
		}
	}

	private Music musicBeingPlayed;
	private float volume = 1.0f;
	private boolean enabled = true;

	public void setVolume(float volume){
		try{
			// An out-of-range volume throws here, and the empty catch swallows it, so the call
			// leaves the previous volume unchanged.
			if(volume < 0 || volume > 1){
				throw new IllegalArgumentException("The volume must be inside the range: [0,1]");
			}
			this.volume = volume;
			if(musicBeingPlayed != null){
				musicBeingPlayed.setVolume(volume);
			}
		}catch(Exception e){

		}
	}

	public void play(PPMusic music){
		if(enabled){
			// Stopping first disposes the current track, so two tracks never play at once.
			stop();
			FileHandle musicFile = Gdx.files.internal(music.getFileName());
			musicBeingPlayed = Gdx.audio.newMusic(musicFile);
			musicBeingPlayed.setVolume(volume);
			musicBeingPlayed.setLooping(true);
			musicBeingPlayed.play();
		}

	}

	public void stop(){
		try{
			if(musicBeingPlayed != null){
				musicBeingPlayed.stop();
				// The released track is dropped, so nothing uses it until play loads the next.
				musicBeingPlayed.dispose();
				musicBeingPlayed = null;
			}
		}catch (Exception e){}
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
		if(!enabled){
			stop();
		} else {
			play(PPMusic.MENU);
		}
	}

	@Override
	public void dispose() {
		stop();
	}

}
