/*
 * One grid cell of a level: its position, a collision rectangle, a type code and a state value.
 * World builds these from the level map and reads getType to decide which cells a bomb clears and
 * which count as juniors.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class Tile {
	
	
	/**
	 * Type codes match the integers stored in the level JSON map, which World compares against
	 * these constants; 6 is absent here, and 13 is handled by World as the player spawn.
	 */
	public static final int STATIC_BLOCK_0 = 1;
	public static final int STATIC_BLOCK_1 = 2;
	public static final int STATIC_BLOCK_2 = 3;
	public static final int FINISH = 4;
	public static final int EXP_TILE = 5;
	public static final int JUNIOR_BLOCK = 7;
	public static final int STATIC_EDGE = 8;
	public static final int TILE_BOMB = 9;
	public static final int TILE_LADDER = 10;
	public static final int TILE_BRACKET = 11;
	public static final int TILE_STOP = 12;
	
	float stateTime;
	float time;
	
	
	private Vector2 pos = new Vector2();	
	Vector2 accel = new Vector2();
	Vector2 vel = new Vector2();
	static final float MAX_VEL = 1f;
	static float GRAVITY = 10f;
	
	public Rectangle bounds = new Rectangle();
	Rectangle[] collisionRects = { new Rectangle(), new Rectangle(),new Rectangle(),new Rectangle(),new Rectangle()};
	
	Item item;
	World world;
	private int state;
	private int type;
	ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(9);
	ScheduledFuture<?> scheduledFuture;
	
	public boolean resetStateTime;
	
	public Tile() {
		
	}
	
	public Tile(World world, Vector2 pos, int type) {
		
		this.world = world;
		// The vector is stored as given, so the caller's Vector2 and this tile share it.
		this.pos = pos;
		// The bounds are 0.8 by 0.8 with their corner at pos; setPos replaces only the pos
		// reference and leaves the bounds where the constructor put them.
		bounds.width = 0.8f;
		bounds.height = 0.8f;
		bounds.x = pos.x;
		bounds.y = pos.y;
		setType(type);
		stateTime = 0f;
		time = 0f;
		
				
	}

	public Vector2 getPos() {
		return pos;
	}

	public void setPos(Vector2 pos) {
		this.pos = pos;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
