package com.me.pikipokigdxgame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Rock that waits on the map, falls once the cell below is 0 or EXP_TILE, and on landing writes
 * DYNAMIC_BLOCK into world.map. The map is indexed [x][row] with row = map.length - 1 - y, so y
 * grows upward; with map.length 20, y 3 is row 16.
 */
public class FallingRock {
	    public static final int STATIC_BLOCK_0 = 1;
	    public static final int STATIC_BLOCK_1 = 2;
	    public static final int STATIC_BLOCK_2 = 3;
	    public static final int FINISH = 4;
	    public static final int EXP_TILE = 5;
	    public static final int DYNAMIC_BLOCK = 6;
	    public static final int JUNIOR_BLOCK = 7;
	    public static final int STATIC_EDGE = 8;
	    public static final int TILE_BOMB = 9;
	    public static final int TILE_LADDER = 10;
	    public static final int TILE_BRACKET = 11;
	    public static final int TILE_STOP = 12;
	    /**
	     * Not final; compared by value through getState.
	     */
	    public static int STATE_FALL = 1;
	    public static int STATE_GROUNDED = 2;
	    Item item;
	    
	    public boolean resetStateTime;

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
	    
		

	    /** Gravity **/
	    static float GRAVITY = 10;

	    static final float MAX_VEL = 1f;

	    float stateTime;
	    float time ;
	    /** The position of the rock **/
	    private Vector2 pos = new Vector2();

	    /** the acceleration in y/s² derived from the gravity **/
	    Vector2 accel = new Vector2();

	    /** The velocity in y/s **/
	    Vector2 vel = new Vector2();

	    /** The world this rock lies in **/
	    World world;

	    /** The bounding box of the rock in x,y **/
	    public Rectangle bounds = new Rectangle();

	    /** the state of the rock **/
	    private int state;

	    /** The rectangles for the four tiles around the rock for collision detection **/
	    Rectangle[] collisionRects = { new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle() };
	    ScheduledFuture<?> scheduledFuture;
	    /**
	     * Nine threads per rock. update schedules a new task on every frame the cell below is
	     * open. Each task sets state on a pool thread, not the render thread, 2 s after it was
	     * scheduled.
	     */
	    ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(3*3);

	    public FallingRock () {

	    }
	    public FallingRock (World world,Vector2 pos) {

	        this.world = world;
	        this.pos = pos;
	        // 0.8 leaves a margin inside the 1x1 tile cell.
	        this.bounds.width = 0.8f;
	        this.bounds.height = 0.8f;
	        this.bounds.x = pos.x;
	        this.bounds.y = pos.y;
	        stateTime = 0.0f;
	        time=0.0f;
	        state = STATE_GROUNDED;
	    }
	    
	    public boolean update (final float deltaTime) {
	        // nothing below the rock: rumble, then start falling after 2 seconds
	        if (world.map[(int)pos.x][world.map.length - 1 - (int)pos.y + 1] == 0 
	        		|| world.map[(int)pos.x][world.map.length - 1 - (int)pos.y + 1] == EXP_TILE){
	        	// Wraps once stateTime reaches 4, so the floor == 1 test below can start the
	        	// rumble again on each cycle.
	        	if (Math.floor(stateTime) > 3) stateTime = 0;
	        	if(!Assets.manager.get("sounds/stone.ogg", Music.class).isPlaying() &&
	        			Math.floor(stateTime) == 1 && world.game.isSound)Assets.manager.get("sounds/stone.ogg", Music.class).play();
	        	scheduledFuture = scheduledExecutorService.schedule(new Callable<Object>() {
	                public Object call()  {
	                    // Row - 1 is the cell above (y + 1). The rock's own cell is cleared if it
	                    // or the cell above holds DYNAMIC_BLOCK.
	                    if (world.map[(int)pos.x][world.map.length - 1 - (int)pos.y - 1]  == DYNAMIC_BLOCK ||
	                    		world.map[(int)pos.x][world.map.length - 1 - (int)pos.y]  == DYNAMIC_BLOCK ){
	                    	world.map[(int)pos.x][world.map.length - 1 - (int)pos.y] = 0;
	                    }
	                	state = STATE_FALL;         
	                    return null;
	                }
	            },2, TimeUnit.SECONDS);
	        	
	        }
	        if(state == STATE_FALL){
	        // The clamp acts on last frame's velocity before gravity is added. At deltaTime 0.016,
	        // -1 becomes -1.16 per second, a move of about 0.0186.
	        if (vel.y > MAX_VEL) {
	            vel.y = MAX_VEL;
	        }
	        if (vel.y < -MAX_VEL) {
	            vel.y = -MAX_VEL;
	        }
	        stateTime = 0;
	            accel.y = -GRAVITY;
	            accel.scl(deltaTime);
	            vel.add(accel.x, accel.y);
	            // Scaled to a per-frame distance for tryMove, then back to per second. deltaTime
	            // must be above 0; at 0, 0 * (1/0) leaves vel NaN.
	            vel.scl(deltaTime);
	            tryMove();
	            vel.scl(1 / deltaTime);

	        }
	        stateTime += deltaTime;
	        return false;
	    }

	    /**
	     * Tries to move the rock in y. Will check for
	     * collisions with the tiles around the rock,
	     * lands it on the map and hits juniors and
	     * the player in its way.
	     */

	    private void tryMove () {

	        // Only y moves; bounds.x keeps the spawn x.
	        bounds.y += vel.y;
	        fetchCollidableRects();
	        for (int i = 0; i < collisionRects.length; i++) {
	            Rectangle rect = collisionRects[i];

	            if (bounds.overlaps(rect)) {

	                if (vel.y < 0) {
	                    // Rests 0.01 inside the 1.01-high tile box: a tile at y 2 puts bounds.y at
	                    // 3.0, keeping contact.
	                    bounds.y = rect.y + rect.height - 0.01f;
	                } else  {
		                if (vel.y > 0) {
		                    bounds.y = rect.y - bounds.height + 0.01f;
		                }
		                else {
		                	// Landing writes happen only on an overlap while vel.y is exactly 0.
		                	setPos(new Vector2((int)pos.x, (int)pos.y));
		                    state = STATE_GROUNDED;
		                    if (world.map[(int)pos.x][world.map.length - 1 - (int)pos.y + 1] != 21 ){
		                    world.map[(int)pos.x][world.map.length - 1 - (int)pos.y - 1] = 0;
		                    }
		                    // (int)(length - 1 - y + 0.1) is the rock's own row.
		                    world.map[(int)pos.x][(int)(world.map.length - 1 - pos.y + 0.1f)] = DYNAMIC_BLOCK;
		                    
		                   }
	               }

	                // Any overlap zeroes vel.y, so the next frame starts again from gravity alone.
	                vel.y = 0;
	            }
	        }
	        // Juniors already DYING are skipped, so each one gets the sound once.
	        for (Junior jj : world.juniors) {
	        	if (bounds.overlaps(jj.bounds)&& jj.getState()!= Junior.DYING) {
	        		if (world.game.isSound)Assets.manager.get("sounds/dying.ogg", Sound.class).play(0.5f);
	        		jj.setState(Junior.DYING);
	        		jj.setStateTime(0);
	        	}
          }
	        /*
	         * the player dies when hit
	         */
	        if (bounds.overlaps(world.pp.bounds) && world.pp.getState() != PP.DYING && world.pp.getState() != PP.DEAD) {
	            // DYING and DEAD are excluded so a hit counts once. After shutdown, schedule
	            // throws RejectedExecutionException, so update must not run again for this rock.
	            world.pp.setStateTime(0);
	            world.pp.setState(PP.DYING);
	            scheduledExecutorService.shutdown();
	        }     
	        pos.y = bounds.y;
	    }

	    /**
	     * populates the array collisionRects with rectangles for
	     * tiles around the rock.
	     */

	    private void fetchCollidableRects () {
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


	        // set the rectangle corresponding to the bottom left tile
	        if (tile1 != 0 && tile1 != 20 && tile1 != 22 && tile1 != 23) {
	            collisionRects[0].set(p1x, p1y, 1.01f,1.01f );
	        }
	        else {
	            // Zero-size box at -1,-1, which rocks at non-negative positions never overlap.
	            collisionRects[0].set(-1, -1, 0, 0);
	        }

	        // set the rectangle corresponding to the bottom right tile
	        if (tile2 != 0 && tile2 != 20 && tile2 != 22 && tile2 != 23) {
	            collisionRects[1].set(p2x, p2y , 1.01f,1.01f );
	        }
	        else {
	            collisionRects[1].set(-1, -1, 0, 0);
	        }

	        // set the rectangle corresponding to the top right tile

	        if (tile3 == STATIC_BLOCK_0 || tile3 == STATIC_BLOCK_1 || tile3 == STATIC_BLOCK_2 || tile3 == DYNAMIC_BLOCK) {
	            collisionRects[2].set(p3x, p3y, 1.01f,1.01f );
	        }
	        else {
	            collisionRects[2].set(-1, -1, 0, 0);
	        }


	        // set the rectangle corresponding to the top left tile
	        if (tile4 == STATIC_BLOCK_0 || tile4 == STATIC_BLOCK_1 || tile4 == STATIC_BLOCK_2 || tile4 == DYNAMIC_BLOCK) {
	            collisionRects[3].set(p4x, p4y,1.01f,1.01f);
	        }
	        else {
	        	collisionRects[3].set(-1, -1, 0, 0);
	        }

	    }
	}
