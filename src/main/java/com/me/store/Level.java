package com.me.store;

/**
 * Saved progress of one level: its stars and whether it may be played.
 */
public class Level {

	private int stars;
	private boolean unlocked;

	public Level(int levelId, int stars, boolean unlocked) {
		this.stars = stars;
		this.unlocked = unlocked;
	}

	public int getStars() {
		return stars;
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
