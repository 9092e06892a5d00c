package com.me.pikipokigdxgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Figure that spawns, walks until a wall turns it, climbs ladders, is injured by fast falls and
 * dies on deadly tiles. It finishes only with all four corners on finish tiles.
 */
public class Junior {
	    public static final int FINISH = 0;
	    public static final int RUN = 1;
	    public static final int DYING = 2;
	    public static final float LEFT = -0.1f;
	    public static final float RIGHT = 0.1f;
	    public static final float UP = 0.2f;
	    public static final float DOWN = -0.2f;
	    /**
	     * States and directions share their fields with the constants above. dir and dir2 are
	     * floats compared with ==, so set them only from LEFT, RIGHT, UP and DOWN.
	     */
	    public static final int SPAWN = 4;
	    public static final int INJURY = 6;


	    boolean grounded = false;

	    /** Gravity**/
	    static float GRAVITY = 10;

	    static final float ACCELERATION = 20f;

	    static final float JUMP_VELOCITY = 10f;

	    /** Damping of the x velocity when not accelerating **/
	    static final float DAMP = 0.9f;

	    static final float MAX_VEL = 0.5f;

	    /** The position of the dude **/
	    private Vector2 pos = new Vector2();

	    /** The acceleration in y/s² derived from the gravity **/
	    Vector2 accel = new Vector2();

	    /** The velocity in y/s **/
	    Vector2 vel = new Vector2();

	    /** The world this dude inhabits **/
	    World world;

	    /** The bounding box of the dude in x,y **/
	    public Rectangle bounds = new Rectangle();

	    /** the state time of the dude **/
	    private float stateTime = 0;

	    /** the state of the dude **/
		private int state;

		float time = 0;

		boolean isOnLadder = false;

	    public Vector2 getPos() {
			return pos;
		}
	    public float getStateTime() {
			return stateTime;
		}
		public void setStateTime(float stateTime) {
			this.stateTime = stateTime;
		}
		public int getState() {
	    	return this.state;
	    }
		public void setState(int state){
			this.state = state;
		}
		public float getDir() {
			return dir;
		}
		public void setDir(float dir) {
			this.dir = dir;
		}


		/** The facing direction of the dude **/
	    private float dir = LEFT;

	    /**
	     * UP while both top corners are on ladder tiles, DOWN otherwise; set in
	     * fetchCollidableRects.
	     */
	    private float dir2 = DOWN;

	    float position_stop;
	    
	   /** The rectangles for the four tiles around the dude for collision detection **/
	   Rectangle[] collisionRects = { new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle() };
	   
	   /** Constructor, sets the position of the dude and it's size in meters **/
	   public Junior () {
	        
	    }
	   public Junior (World world, float x, float y) {
		   
	        this.world = world;
	        this.pos.x = x;
	        this.pos.y = y;
	        // A 0.7 box inside a 1x1 cell, so its corners span one or two cells per axis.
	        this.bounds.width = 0.7f;
	        this.bounds.height = 0.7f;
	        this.bounds.x = pos.x;
	        this.bounds.y = pos.y;
	        this.setDir(RIGHT);

	        state = SPAWN;
	        stateTime = 0;
	    }
	   
	   /** Updates the dude's state. Returns true once it has finished. **/
	    public boolean update (float deltaTime) {
	    	boolean finish = false;
	        if (state == SPAWN) {
	        	time += deltaTime;
	        	// time is not reset, so SPAWN ends half a second after construction.
	        	if (time > 0.5f) {
	        		state = RUN; // stand up after 0.5 sec
	        	}
	        }
	        if (state == RUN || state == INJURY || state == DYING) running(deltaTime);
	        if (getState() == FINISH) {
	        	finish = true;
	        	// Decremented on each update that sees FINISH, floored at 0.
	        	world.juniorCount--;
	        	if ( world.juniorCount < 0) world.juniorCount = 0;
	        }
	        return finish;
	    }

	    private void running(float deltaTime){  	

	        
	        // Gravity, unless on a ladder or dying.
	        if (!isOnLadder && state!= DYING){
	            accel.y = -GRAVITY;
	        }
	        else{
	            accel.y = 0;
	        }
	        
	        if (state == DYING){
	            // Dying juniors get a small upward pull instead of gravity.
	            accel.y = 0.1f;
	        }
	        
	        //stop  move
	        
	        if (dir2 == UP){
	        	// ACCELERATION * 0.2 = 4 per second squared upward while climbing; the target is one cell
	        	// above.
	        	accel.y = ACCELERATION * 0.2f;
	        	position_stop = pos.y + 1;
	        }else
	        if(dir == LEFT)
	        	{
                 accel.x = - ACCELERATION * 0.1f;
                 // The target is 1.1 cells ahead: at pos.x 3.5 heading left it is 2.4, and vel.x
                 // is zeroed once (int)pos.x is 2, before this frame's acceleration is added.
                 position_stop = pos.x - 1.1f;
                 
        	} else
        	if (dir == RIGHT) 
        	{
        	    accel.x = ACCELERATION * 0.1f;
        	    position_stop = pos.x + 1.1f;
        	}
	        
	        if (dir2 == UP) {
	        	if ((int)pos.y == (int)position_stop) vel.y = 0; //stop on ladder
	        }
	        else
	        	if ((getDir() == RIGHT && (int)pos.x == (int)position_stop) || 
	        			(getDir() == LEFT && (int)pos.x == (int)position_stop)) vel.x = 0;


	        accel.scl(deltaTime);
	        vel.add(accel.x, accel.y);

	        if (accel.x == 0) vel.x *= DAMP;
	 
	        // clamp the velocity to the maximum, x-axis only
	        if (vel.x > MAX_VEL) {
	            vel.x = MAX_VEL;
	        }
	        if (vel.x < -MAX_VEL) {
	            vel.x = -MAX_VEL;
	        }
	        
	        /* 
	         * falling faster than 7 injures the dude,
	         * still falling that fast after 2 seconds
	         * of injury kills it
	         */
	        if (vel.y < -7 && state != INJURY && state != DYING){
                if (world.game.isSound)Assets.manager.get("sounds/injury.ogg", Sound.class).play(0.5f);
                state = INJURY;
                stateTime = 0;	
        }
        else if(vel.y < -7 && state == INJURY && stateTime > 2){
                                state = DYING;
                                stateTime = 0; 
                                // The upward drift of the dying state starts from rest.
                                vel.y = 0;
                                if (world.game.isSound)Assets.manager.get("sounds/dying.ogg", Sound.class).play(0.2f);
        }

        if (state == DYING && stateTime >  3){ //dying
                        // Removed by identity after 3 s of DYING and counted dead; the rest of
                        // this frame still runs.
                        world.juniors.removeValue(this, true);
                        world.juniorDead++;
                       }
	        

	        if (isOnLadder) {
	        	if( vel.y > MAX_VEL) vel.y = MAX_VEL;
	            if( vel.y < -MAX_VEL) vel.y = -MAX_VEL;
	        }
	 
	        // multiply by delta time so we know how far we go
	        // in this frame
	        vel.scl(deltaTime);

	        // perform collision detection & response, on each axis, separately
	        tryMove();
 
	        // un-scale velocity (back from meters/frame to meters/second)
	        vel.scl(1 / deltaTime);
	 
	        stateTime += deltaTime;   
	    }

	    /**
	     * Tries to move the dude in x and y. Will check for
	     * collisions with all tiles around the dude
	     * in determining the farthest the dude can
	     * go, and checks for contact with the player.
	     */

	    private void tryMove () {
	        
	       // update bounds in x
	        bounds.x += vel.x;
	        // While DYING the rects from the last live frame stay in use, and the deadly, finish
	        // and ladder checks stop.
	        if (state != DYING) fetchCollidableRects();
	        for (int i = 0; i < collisionRects.length; i++) {
	            Rectangle rect = collisionRects[i];
	            if (bounds.overlaps(rect)) {
	                if (vel.x <= 0) {
	                    // the left edge is touching the right
	                    // of a tile. move the left edge to
	                    // the right until it is outside of the tile
	                    bounds.x = rect.x + rect.width + 0.01f;
	                    // A wall flips dir; this is how the junior turns around. Zero vel.x counts
	                    // as moving left.
	                    dir = RIGHT;
	                    
	                } else  {
	                    // the rights edge is touching the left
	                    // of a tile. move the right edge to
	                    // the left until it is outside of the tile
	                    bounds.x = rect.x - bounds.width - 0.01f;	
	                    dir = LEFT;     
	              }         
	            }
	        }
	        // update bounds in y
	        bounds.y += vel.y;
	        if (state != DYING) fetchCollidableRects();
	        for (int i = 0; i < collisionRects.length; i++) {
	            Rectangle rect = collisionRects[i];
	            if (bounds.overlaps(rect)) {
	                if (vel.y < 0) {
	                    // the bottom edge is touching the top of a tile
	                    bounds.y = rect.y + rect.height + 0.01f;
	                } else if (vel.y > 0) {
	                    // the top edge is touching the bottom of a tile
	                    bounds.y = rect.y - bounds.height - 0.01f;
	                    // leaving the ladder at the top
	                    if (dir2 == UP){ dir = LEFT; dir2 = DOWN;}
	                }
	                // stop accelerating in that direction
	                vel.y = 0;
	            }
	        }
	        /*detect collision PP*/
	        if(bounds.overlaps(world.pp.bounds)){
	        	// One world flag rewritten by each junior in turn, so it holds the last updated
	        	// junior's result. It is also set when the junior's integer x is one cell to
	        	// either side of the player's.
	        	world.jjCollisionPP = true;
	        }else if((int)pos.x == (int)world.pp.getPos().x-1
	        		|| (int)pos.x == (int)world.pp.getPos().x+1){
	        	world.jjCollisionPP = true;		
	        }else{
	        	world.jjCollisionPP = false;	
	        }
	        // finally, get the correct position of the dude
	        
	        pos.x = bounds.x - 0.2f;
	        // pos.x trails bounds.x by 0.2, and position_stop comparisons use this shifted x.
	        pos.y = bounds.y;
	        
	    }

	    /**
	     * populates the array collisionRects with rectangles for
	     * tiles around the dude. Also sets the ladder
	     * state, finishes on the finish tile and dies
	     * on a deadly tile.
	     */
	    
	    private void fetchCollidableRects () {
	    	
	    	// world.map[x][y]
	        
	        int p1x = (int) (bounds.x);
	        int p1y = (int) Math.floor(bounds.y);
	        int p2x = (int) (bounds.x + bounds.width);
	        int p2y = (int) Math.floor(bounds.y);
	        int p3x = (int) (bounds.x + bounds.width);
	        int p3y = (int) (bounds.y + bounds.height);

	        int p4x = (int) (bounds.x);
	        int p4y = (int) (bounds.y + bounds.height);

	        // Corner indices go straight into the map. Outside the map they throw
	        // ArrayIndexOutOfBoundsException.
	        int tile1 = world.map[p1x][world.map.length - 1 - p1y];
	        int tile2 = world.map[p2x][world.map.length - 1 - p2y];
	        int tile3 = world.map[p3x][world.map.length - 1 - p3y];
	        int tile4 = world.map[p4x][world.map.length - 1 - p4y];

	        // Only the bottom corners are tested for deadly tiles.
	        if (state != DYING && state != FINISH && 
	        		(world.isDeadlyTile(tile1) || world.isDeadlyTile(tile2) )){
	        	state = DYING;
	        	stateTime = 0;
	        	if (world.game.isSound)Assets.manager.get("sounds/dying.ogg", Sound.class).play(0.5f);
	        }
	        
	        if (state != DYING && state != FINISH && 
	        		(world.isFinish(tile1) && world.isFinish(tile2) && world.isFinish(tile3) && world.isFinish(tile4) )){
	        	state = FINISH;          //finish
	        	if (world.game.isSound)Assets.manager.get("sounds/juniorfinish.ogg", Sound.class).play(0.5f);
	            // Removed here; update then sees FINISH and decrements juniorCount.
	            world.juniors.removeValue(this, true);
	        }
	        
	        // ladder
	        if (world.isOnLadder(tile3) && world.isOnLadder(tile4) ) {
	        	isOnLadder = true; 
	            dir2 = UP;
	        }else {
	            isOnLadder = false;
	            dir2 = DOWN;
	        }

	        // set the rectangle corresponding to the bottom left tile
	        if (tile1 != 0 && tile1 != 21 && tile1 != 20 && tile1 != 23 && tile1 != Tile.FINISH) {
	            // Tiles 0, 4, 20, 21 and 23 leave no box. Boxes are exactly 1x1, and the snap
	            // pushes the junior 0.01 clear.
	            collisionRects[0].set(p1x, p1y, 1, 1);
	        }
	        else {
	            collisionRects[0].set(-1, -1, 0, 0);
	        }

	        // set the rectangle corresponding to the bottom right tile
	        if (tile2 != 0 && tile2 != 21 && tile2 != 20 && tile2 != 23 && tile2 != Tile.FINISH) {
	            collisionRects[1].set(p2x, p2y , 1,1 );
	        }
	        else {
	            collisionRects[1].set(-1, -1, 0, 0);
	        }

	        // set the rectangle corresponding to the top right tile

	        if (tile3 != 0 && tile3 != 21 && tile3 != 20 && tile3 != 23 && tile3 != Tile.FINISH) {
	            collisionRects[2].set(p3x, p3y, 1,1 );
	        }
	        else {
	            collisionRects[2].set(-1, -1, 0, 0);
	        }


	        // set the rectangle corresponding to the top left tile
	        if (tile4 != 0 && tile4 != 21 && tile4 != 20 && tile4 != 23 && tile4 != Tile.FINISH) {
	            collisionRects[3].set(p4x, p4y, 1,1);
	        }
	        else {
	        	collisionRects[3].set(-1, -1, 0, 0);
	        }
	    }

	}
