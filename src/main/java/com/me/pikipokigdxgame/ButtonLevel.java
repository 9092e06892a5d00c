/*
 * Holds the position, star count, texture region and unlocked flag of one level-select button as
 * plain mutable fields with getters and setters. None of the values are checked.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ButtonLevel {

	private float x;
	private float y;
	private int stars;
	private TextureRegion texture;
	private boolean unlocked;
	
	
	public ButtonLevel (float x,float y, int stars, TextureRegion texture, boolean unlocked){
		this.x=x;
		this.y=y;
		this.stars=stars;
		this.texture=texture;
		// Goes through the setter, which only assigns the field.
		this.setUnlocked(unlocked);
	}


	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}


	public float getY() {
		return y;
	}


	public void setY(float y) {
		this.y = y;
	}


	public float getX() {
		return x;
	}


	public void setX(float x) {
		this.x = x;
	}


	public TextureRegion getTexture() {
		return texture;
	}


	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}


	public boolean isUnlocked() {
		return unlocked;
	}


	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	
	
	
}
