package com.me.pikipokigdxgame;

import com.badlogic.gdx.math.Vector2;

/**
 * A ladder rung, bracket, stop sign or bomb placed by the player on one grid cell.
 */
public class Item {

	private Vector2 pos = new Vector2();
	private int type;

	public Item(World world, float x, float y, int type) {
		this.pos.x = x;
		this.pos.y = y;
		this.type = type;
	}

	public Vector2 getPos() {
		return pos;
	}

	public int getType() {
		return type;
	}
}
