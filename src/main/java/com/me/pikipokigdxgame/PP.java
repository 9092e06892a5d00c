/*
 * Runs one player character for the game loop: update() turns a new touch into a move, a dig or an
 * item placement while the player is IDLE, and otherwise advances a state machine kept in the int
 * field state with timers in stateTime and time. Movement goes through running(), which integrates
 * accel into vel, and tryMove(), which resolves tile collisions one axis at a time. Many int
 * fields (corner columns and rows, tile1 to tile4, x, y, len) are scratch space shared by all
 * methods, so each holds only what the last method to write it computed. world.map stores rows
 * flipped (row index map.length - 1 - y), while world.tiles and world.items are indexed [x][y]
 * directly.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class PP {

	/**
	 * Follows bounds: tryMove copies bounds into pos with pos.x set 0.1 to the left, so collisions
	 * work on bounds and pos only reports the result.
	 */
	private Vector2 pos = new Vector2();
	/**
	 * accel and vel are in tiles per second; running() scales vel to a per-frame step only around
	 * tryMove.
	 */
	Vector2 accel = new Vector2();
	Vector2 vel = new Vector2();
	/**
	 * Collision box in tile units, 0.8 wide by 0.9 high, narrower than one cell so the body fits
	 * inside a single column.
	 */
	public Rectangle bounds = new Rectangle();

	private int state = RUN;
	/**
	 * Seconds since the last reset; update adds deltaTime at its end, and the SPAWN (1.5), DYING
	 * (1.2) and FINISHING (2.2) timeouts read it.
	 */
	private float stateTime = 0f;

	/**
	 * Caps vel.x always, but vel.y only while isOnLadder is true.
	 */
	static final float MAX_VEL = 2.3f;
	/**
	 * Virtual screen size: touch positions are scaled to 800 by 480 whatever the real screen size.
	 */
	static final int WIDTH_DPI = 800;
	static final int HEIGHT_DPI = 480;
	static final int GRAVITY = 10;
	static final int ACCELERATION = 100;

	public static final int RUN = 1;
	public static final int DYING = 2;
	public static final int SPAWN = 3;
	public static final int IDLE = 4;
	public static final int DIG = 5;
	public static final int DEAD = 6;

	public static final int FINISHING = 7;
	public static final int FINISH = 8;

	public static final int CLIMB = 9;
	public static final int FALL = 12;
	public static final int START = 13;

	public static final float RIGHT = 1f;
	public static final float LEFT = -1f;
	/**
	 * UP and DOWN are 1.1 and -1.1 so the exact == checks on dir never confuse them with RIGHT and
	 * LEFT; setDir(0) matches none of the four.
	 */
	public static final float UP = 1.1f;
	public static final float DOWN = -1.1f;

	/**
	 * Seconds spent in the current DIG; reset to 0 when the 1.2 second dig ends.
	 */
	float time = 0;

	boolean isOnLadder = false;
	public boolean btnExpandPressed = false;
	public boolean bombReady = false;
	Item bombItem;
	/**
	 * Counted down once per update by bombReady(); setBomb starts it at 500 and a new bomb needs
	 * it back at 0.
	 */
	public int bombTime;

	Rectangle[] collisionRects = { new Rectangle(), new Rectangle(),
			new Rectangle(), new Rectangle(), new Rectangle() };

	World world;
	PikiPoki game;

	private float dir = -1f; // 1 = right, -1 = left

	/**
	 * bounds starts at the given x and y; calcButtonUI fills static fields, so every instance
	 * computes the same values.
	 */
	public PP(World world, float x, float y,PikiPoki game) {

		this.world = world;
		this.game = game;

		pos.x = x;
		pos.y = y;
		bounds.width = 0.8f;
		bounds.height = 0.9f;
		bounds.x = pos.x;
		bounds.y = pos.y;
		
		// Calc button UI once
		calcButtonUI();
		
		setState(SPAWN);
		setDir(RIGHT);
		stateTime = 0f;
		time = 0f;
		
		}

	public float getStateTime() {
		return stateTime;
	}

	public void setStateTime(float stateTime) {
		this.stateTime = stateTime;
	}

	/**
	 * Order matters: the expand button is checked on any new touch, gameplay input only while
	 * IDLE, and the bomb countdown and stateTime advance every frame in every state.
	 */
	public void update(float deltaTime) {

		// Check Inputs in main menu
		if (Gdx.input.justTouched()) {
			checkMenuInputs();
		}
		
		// A tap while moving, digging or falling is ignored; vel.x is zeroed so the new move
		// starts from rest.
		if (Gdx.input.justTouched() && state == IDLE) {
		vel.x = 0;
		checkInputs();
		} else if (state != IDLE && state != FINISHING && state != FINISH){

		if(vel.y < -7) world.calibratePos();

		// The dig target is looked up again each frame; after 1.2 seconds dir picks the next
		// state, and for LEFT or RIGHT the accel and position_stop set by checkInputs then carry
		// the player into the emptied cell.
		if (state == DIG) {
			tile = digging();
			time += deltaTime;
			if (time >= 1.2f) {
				if (dir == UP)
					state = IDLE;
				else if (dir == DOWN)
					state = FALL;
				else
					state = RUN;

				time = 0;

				// If digging() found nothing, tile is null, getType throws, and the catch skips
				// the reward and the clearing.
				try {
					type = tile.getType();

					// Rewards: a junior block spawns a Junior, a bomb tile gives 1 bomb, a bracket
					// tile 2 brackets, a ladder tile 3 ladders and a stop tile 2 stop signs; each
					// item tile lowers tileItems.
					if (type == Tile.JUNIOR_BLOCK) {
						world.juniors.add(new Junior(world, tile.getPos().x,
								tile.getPos().y));
						world.tileJunior--;

						if (game.isSound)
							Assets.manager.get("sounds/wi.ogg", Sound.class).play(0.5f);
						
					} else if (type == Tile.TILE_BOMB) {
						world.bombCount++;
						world.tileItems--;

					} else if (type == Tile.TILE_BRACKET) {
						world.bracketCount += 2;
						world.tileItems--;

					} else if (type == Tile.TILE_LADDER) {
						world.ladderCount += 3;
						world.tileItems--;

					} else if (type == Tile.TILE_STOP) {
						world.stopCount += 2;
						world.tileItems--;

					}
					// The cell is cleared in both grids, tiles at [x][y] and map at the flipped
					// row.
					world.tiles[(int) tile.getPos().x][(int) tile.getPos().y] = null;
					world.map[(int) tile.getPos().x][world.map.length - 1
							- (int) tile.getPos().y] = 0;

				} catch (Exception e) {
				}
			}

		} else if (state == DYING) {
		// After 1.2 seconds of DYING the player becomes DEAD; music drops to 0.1 volume before the
		// game-over sound.
		if (stateTime > 1.2f) {
			state = DEAD;
		if (game.isSound) {
			if(game.isMusic) game.musicManager.setVolume(0.1f);
			Assets.manager.get("sounds/gameover.ogg", Sound.class).play(0.5f);	
		}
		}
				
		} else if (state != RUN && state != SPAWN && state != CLIMB
				&& state != FALL) {
			// Other states don't move

		} else {

			// Arrival on a right move: checkInputs set position_stop to floor(bounds.x) + 1, so
			// from bounds.x 3.2 the stop comes once bounds.x is in [4, 4.2), with the whole body
			// in column 4. len holds the value from the last checkInputs call.
			if (dir == RIGHT && Math.floor(bounds.x) == position_stop) {
				vel.x = 0;
				position_stop = 0;
				world.calibratePos();

				topLeftX = (int) (bounds.x + bounds.width);
				topLeftY = (int) (bounds.y + bounds.height);

				tile4 = world.map[topLeftX][len - 1 - topLeftY];

				if (world.isOnLadder(tile4))
					isOnLadder = true;
				else
					isOnLadder = false;

				// Row index + 1 is one cell lower in world y because map rows are flipped.
				tile4 = world.map[topLeftX][len - 1 - topLeftY + 1];

				// Falls unless the cell under the top edge is a ladder and the cell below it is
				// not empty; otherwise rests as IDLE.
				if (tile4 == 0 || !isOnLadder) {
					state = FALL;
					dir = DOWN;

				} else {
					state = IDLE;
				}

			} else if (dir == LEFT
					&& (int) Math.floor(bounds.x + bounds.width) == position_stop) {
				vel.x = 0;
				position_stop = 0;
				world.calibratePos();

				topLeftX = (int) (bounds.x);
				topLeftY = (int) (bounds.y);

				tile4 = world.map[topLeftX][len - 1 - topLeftY];

				if (world.isOnLadder(tile4))
					isOnLadder = true;
				else
					isOnLadder = false;

				tile4 = world.map[topLeftX][len - 1 - topLeftY + 1];

				if (tile4 == 0 || !isOnLadder) {
					state = FALL;
					dir = DOWN;
				} else {
					state = IDLE;
				}

			} else if (state == SPAWN) {
			// SPAWN only waits 1.5 seconds; running() below still runs, with no input-driven
			// acceleration yet.
			if (stateTime > 1.5f) {
			state = IDLE;
			}
			} else {
			// Off a ladder, vertical directions get gravity; horizontal ones keep whatever accel.y
			// holds.
			if (!isOnLadder) {
			if (dir == LEFT || dir == RIGHT) {
			} else {
			accel.y = -GRAVITY;
			}
			} else {
			// Moving down on a ladder stays CLIMB while the cell at the bottom-left corner is a
			// ladder, else becomes FALL; both pull down with gravity.
			if (isOnLadder && dir == DOWN) {
			if (world.isOnLadder(world.map[(int) bounds.x]
			[len - 1 - (int) bounds.y])) {
			state = CLIMB;
			accel.y = -GRAVITY;
			world.calibratePos();

			} else {
			state = FALL;
			accel.y = -GRAVITY;
			world.calibratePos();
			}

			} else if (dir == UP && Math.floor(pos.y) == Math.floor(position_stop) && state!=DIG) {
			world.calibratePos();
			vel.y = 0;
			vel.x = 0;
			accel.y = 0;

			// Snap over ladder
			pos.y = (int) pos.y;
			position_stop = 0;
			state = IDLE;
			}

			}
			}

			// Runs for every state of this branch, including SPAWN and the frames that just
			// reached a target.
			running(deltaTime);
		}

		}else if (state == FINISHING && stateTime > 2.2f) {
			state = FINISH;

		}
		
		
		// Runs every frame, so a bomb keeps counting down while the player is IDLE or dead.
		bombReady(deltaTime);
		

		// Added last, so this frame's timeout checks compared against the total up to the previous
		// frame.
		stateTime += deltaTime;
	}
	
	/**
	 * bombTime is an int, so bombTime -= deltaTime casts back to int and truncates: 500 - 0.016
	 * gives 499. The countdown therefore drops 1 per frame while deltaTime is below 1, and 500
	 * means 500 frames, not seconds.
	 */
	private void bombReady(float deltaTime) {
		if (bombReady) {

			bombTime -= deltaTime;

			if (bombTime == 50) {
				if(game.isSound) Assets.manager.get("sounds/explosion.ogg", Sound.class).play(0.5f);

			} else if (bombTime == 20) {
				world.bombExplode(bombItem);

			} else if (bombTime == 0) {
				// Clears explosion tiles in the 3 by 3 block around the bomb; cells off the map
				// throw and the catch skips them. x and y are shared fields.
				for (x = (int) (bombItem.getPos().x - 1); x <= bombItem
						.getPos().x + 1; x++) {
					for (y = (int) (bombItem.getPos().y - 1); y <= bombItem
							.getPos().y + 1; y++) {
						try {
							if (world.map[x][world.map.length - 1 - y] == Tile.EXP_TILE) {
								world.map[x][world.map.length - 1 - y] = 0;
							}
						} catch (Exception e) {
						}
					}
				}

				// bombTime stays 0 here, which is what checkInputs needs before allowing another
				// bomb.
				bombReady = false;
				world.items[(int) bombItem.getPos().x][(int) bombItem.getPos().y] = null;
			}
		}
		
	}

	private void running(float deltaTime) {
		// accel is scaled in place and never restored, so a value set once mostly acts on its
		// first frame: 100 at 0.016 seconds adds 1.6 to vel, then the stored 1.6 adds only 0.0256.
		accel.scl(deltaTime);
		vel.add(accel.x, accel.y);

		if (vel.x > MAX_VEL)
			vel.x = MAX_VEL;
		if (vel.x < -MAX_VEL)
			vel.x = -MAX_VEL;
		if (isOnLadder) {
			if (vel.y > MAX_VEL)
				vel.y = MAX_VEL;
			if (vel.y < -MAX_VEL)
				vel.y = -MAX_VEL;
		}

		   // vel becomes a per-frame displacement for tryMove and is scaled back so it stays in
		   // tiles per second between frames.
		   vel.scl(deltaTime);
		   tryMove();
		   vel.scl(1/deltaTime);

	}

	/**
	 * Scratch fields shared by the methods below; each method overwrites them, so read them only
	 * right after the method that set them.
	 */
	int bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, topLeftX,
			topLeftY, topRightX, topRightY, type;
	int tile1, tile2, tile3, tile4, i, j, len;
	Tile tile;

	/**
	 * Moving x and y separately means an overlap is always pushed out along the axis just moved;
	 * the 0.01 gap keeps the pushed box from still touching the tile.
	 */
	private void tryMove() {

		  // X MOVE
		  bounds.x += vel.x;
		  fetchCollidableRects();
		  for (i = 0; i < collisionRects.length; i++) {
		   Rectangle rect = collisionRects[i];
		   if (bounds.overlaps(rect)) {
		    if (vel.x <= 0) {
		     bounds.x = rect.x + rect.width + 0.01f;
		    } else {
		     bounds.x = rect.x - bounds.width - 0.01f;
		    }
		   }

		  }

		  // Y MOVE
		  bounds.y += vel.y;
		  // Fetched again because bounds moved; this call can also switch state to DYING or
		  // FINISHING.
		  fetchCollidableRects();
		  for (i = 0; i < collisionRects.length; i++) {
		   Rectangle rect = collisionRects[i];
		   if (bounds.overlaps(rect)) {
		    // Moving down lands on the tile top; when vel.y is not positive, a FALL or CLIMB ends
		    // as IDLE, and any contact zeroes vel.y.
		    if (vel.y < 0) {
		     bounds.y = rect.y + rect.height + 0.01f;
		    }
		    if (vel.y > 0) {
		     bounds.y = rect.y - bounds.height - 0.01f;
		    } else {
		     if (state == FALL || state == CLIMB)
		      state = IDLE;
		    }
		    vel.y = 0;
		   }
		  }
 
		  pos.x = bounds.x - 0.1f;
		  pos.y = bounds.y;
		  
		 }

	// Stores the solid tiles at the player's corners in collisionRects,
	// in world coordinates

	private void fetchCollidableRects() {

		// Get rect bounds
		bottomLeftX = (int) (bounds.x);
		// Corners use floor of each edge, so the top corner of a box at y 5.0 with height 0.9
		// samples row 5.
		bottomLeftY = (int) Math.floor(bounds.y);
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);
		topRightX = (int) (bounds.x + bounds.width);
		topRightY = (int) (bounds.y + bounds.height);
		topLeftX = (int) (bounds.x);
		topLeftY = (int) (bounds.y + bounds.height);

		tile1 = world.map[bottomLeftX][world.map.length - 1 - bottomLeftY];
		tile2 = world.map[bottomRightX][world.map.length - 1 - bottomRightY];
		tile3 = world.map[topRightX][world.map.length - 1 - topRightY];
		tile4 = world.map[topLeftX][world.map.length - 1 - topLeftY];

		// Touching a deadly tile starts DYING once and restarts its timer.
		if (state != DYING
				&& (world.isDeadlyTile(tile1) || world.isDeadlyTile(tile2)
						|| world.isDeadlyTile(tile3) || world.isDeadlyTile(tile4))) {
			state = DYING;
			stateTime = 0f;
		}

		// Finish needs both bottom corners on finish tiles and no juniors left; music drops to 0.1
		// volume before the sound plays.
		if (state != FINISHING && world.isFinish(tile1)
				&& world.isFinish(tile2) && world.juniorCount <= 0) {
			state = FINISHING;
			stateTime = 0f;
			if (game.isSound){
			if(game.isMusic) game.musicManager.setVolume(0.1f);
			Assets.manager.get("sounds/nextlevel.ogg", Sound.class).play(0.5f);	
			}

		}

		// When all four corners are explosion tiles this returns before the rects are rewritten,
		// so tryMove reuses the previous frame's rects.
		if (tile1 == Tile.EXP_TILE && tile2 == Tile.EXP_TILE && tile3 == Tile.EXP_TILE
				&& tile4 == Tile.EXP_TILE) {
			return;
		}

		// Set a solid 1x1 rectangle for each blocking tile, or an empty one
		if (tile1 == 0 || tile1 == 21 || tile1 == 20
				|| tile1 == 22
				|| tile1 == 23 || tile1 == Tile.FINISH)
			collisionRects[0].set(-1, -1, 0, 0);
		else
			collisionRects[0].set(bottomLeftX, bottomLeftY, 1, 1);

		// Empty cells, the codes 20, 21 and 22 that setLadder, setBracket and setStopSign write,
		// 23, and finish tiles do not block; a zero-size rect at -1 never overlaps a box on the
		// map.
		if (tile2 == 0 || tile2 == 21
				|| tile2 == 20 || tile2 == 22
				|| tile2 == 23 || tile2 == Tile.FINISH)
			collisionRects[1].set(-1, -1, 0, 0);
		else
			collisionRects[1].set(bottomRightX, bottomRightY, 1, 1);

		if (tile3 == 0 || tile3 == 21
				|| tile3 == 20 || tile3 == 22
				|| tile3 == 23 || tile3 == Tile.FINISH)
			collisionRects[2].set(-1, -1, 0, 0);
		else
			collisionRects[2].set(topRightX, topRightY, 1, 1);

		if (tile4 == 0 || tile4 == 21
				|| tile4 == 20 || tile4 == 22
				|| tile4 == 23 || tile4 == Tile.FINISH)
			collisionRects[3].set(-1, -1, 0, 0);
		else
			collisionRects[3].set(topLeftX, topLeftY, 1, 1);

	}

	private Tile digging() {

		// Get rect bounds
		bottomLeftX = (int) (bounds.x);
		// Digging needs the body inside one column: bounds.x 3.1 gives both bottom corners column
		// 3 and a left target at column 2, while bounds.x 3.5 gives columns 3 and 4 and no match.
		bottomLeftY = (int) Math.floor(bounds.y);
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);

		// Searches the 3 by 3 cells around world.posX and the row of pos.y; indices off the grid
		// throw and are skipped, and the result is null when nothing matches.
		for (x = world.posX - 1; x <= world.posX + 1; x++) {
			for (int y = (int) pos.y - 1; y <= (int) pos.y + 1; y++) {
				try {
					tile = world.tiles[x][y];
					if (tile != null) {
						if (dir == LEFT) {
							if (tile.getPos().x == bottomLeftX - 1
									&& tile.getPos().x == bottomRightX - 1
									&& tile.getPos().y == bottomLeftY) {
								return tile;
							}
						} else if (dir == RIGHT) {
							if (tile.getPos().x == bottomRightX + 1
									&& tile.getPos().x == bottomLeftX + 1
									&& tile.getPos().y == bottomRightY) {
								return tile;
							}
						} else if (dir == DOWN) {
							if (tile.getPos().x == bottomRightX
									&& tile.getPos().y == bottomRightY - 1) {
								return tile;
							}
						} else if (dir == UP) {
							if (tile.getPos().x == bottomRightX
									&& tile.getPos().y == bottomRightY + 1) {
								return tile;
							}
						}
					}

				} catch (Exception e) {

				}

			}
		}

		return null;
	}

	/**
	 * Builds upward from the cell at the bottom-right corner; map row index - 1 is the cell above.
	 */
	private void setLadder() {

		// Get rect bounds
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);

		tile1 = world.map[bottomRightX][world.map.length - 1 - bottomRightY];
		tile2 = world.map[bottomRightX][world.map.length - 1 - bottomRightY - 1];

		if (world.ladderCount != 0) {
			// Both cells empty: two rungs cost 2, clamped so ladderCount 1 still places both and
			// ends at 0.
			if (tile1 == 0 && tile2 == 0) {
				world.map[bottomRightX][world.map.length - 1 - bottomRightY] = 20;
				world.items[bottomRightX][bottomRightY] = new Item(
						world, (int) (pos.x + 0.1f), (int) pos.y, 20);
				world.map[bottomRightX][world.map.length - 1 - bottomRightY - 1] = 20;
				world.items[bottomRightX][bottomRightY + 1] = new Item(
						world, (int) (pos.x + 0.1f), (int) pos.y + 1,
						20);
				world.ladderCount -= 2;
				if (world.ladderCount < 0)
					world.ladderCount = 0;

				if (game.isSound)
					Assets.manager.get("sounds/hammer.ogg", Sound.class).play(0.9f);
				
			} else if (tile2 == 0) {
				world.map[bottomRightX][world.map.length - 1 - bottomRightY - 1] = 20;
				world.items[bottomRightX][bottomRightY + 1] = new Item(
						world, (int) (pos.x + 0.1f), (int) pos.y + 1,
						20);
				world.ladderCount -= 1;

				if (game.isSound)
					Assets.manager.get("sounds/hammer.ogg", Sound.class).play(0.9f);
				
			} else if (tile1 == 0 && tile2 == 20) {
				world.map[bottomRightX][world.map.length - 1 - bottomRightY] = 20;
				world.items[bottomRightX][bottomRightY] = new Item(
						world, (int) (pos.x + 0.1f), (int) pos.y, 20);
				world.ladderCount -= 1;

				if (game.isSound)
					Assets.manager.get("sounds/hammer.ogg", Sound.class).play(0.9f);
			}
		}
	}

	private void setBracket() {
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);
		// Placed only on an empty cell; otherwise the refusal sound plays and bracketCount is
		// unchanged.
		if (world.map[bottomRightX][world.map.length - 1 - bottomRightY] == 0) {
			if (game.isSound)
				Assets.manager.get("sounds/hammer.ogg", Sound.class).play(0.9f);
			
			world.map[bottomRightX][world.map.length - 1 - bottomRightY] = 21;
			world.items[bottomRightX][bottomRightY] = new Item(world,
					(int) (pos.x + 0.1f), (int) pos.y, 21);
			world.bracketCount -= 1;
		} else {
			if (game.isSound)
				Assets.manager.get("sounds/nono.ogg", Sound.class).play(0.5f);
		}
	}

	private void setStopSign() {
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);
		// Same rule as setBracket: an occupied cell leaves stopCount unchanged.
		if (world.map[bottomRightX][world.map.length - 1 - bottomRightY] == 0) {
			if (game.isSound)
				Assets.manager.get("sounds/hammer.ogg", Sound.class).play(0.9f);
			
			world.map[bottomRightX][world.map.length - 1 - bottomRightY] = 22;
			world.items[bottomRightX][bottomRightY] = new Item(world,
					(int) (pos.x + 0.1f), (int) pos.y, 22);
			world.stopCount -= 1;

		} else {
			if (game.isSound)
				Assets.manager.get("sounds/nono.ogg", Sound.class).play(0.5f);				
		}
	}

	private void setBomb() {
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);
		if (game.isSound)
			Assets.manager.get("sounds/hammer.ogg", Sound.class).play(0.9f);

		// bombItem is the instance bombReady reads; a second Item at the same place goes into the
		// items grid at the bottom-right corner cell, and map is not written.
		bombItem = new Item(world, world.posX,world.posY, 23);
		world.items[bottomRightX][bottomRightY] = new Item(world,
				world.posX, world.posY, 23);
		world.bombCount -= 1;
		bombTime = 500;
		bombReady = true;
	}

	/**
	 * Buttons are ppU (72) virtual pixels square along the bottom strip: bracket x 728 to 800,
	 * stop sign 620 to 692, bomb 512 to 584, all with y up to 72; the expand button shares the
	 * bracket column above y 408.
	 */
	private void calcButtonUI() {
		
		// Button hit areas along the right screen edge
		calcBracketX0 = WIDTH_DPI;
		calcBracketX1 = calcBracketX0 - ppU;
		calcY0 = ppU;
		 calcStopX0 = (int) (calcBracketX0 - ppU * 1.5f);
		 calcStopX1 = (int) (calcBracketX0 - ppU * 2.5f);
		 calcBombX0 = (int) (calcBracketX0 - ppU * 3f);
		 calcBombX1 = (int) (calcBracketX0 - ppU * 4f);
		
	}

	private void checkInputs() {

		len = world.map.length;
		// Touch y grows downward, so it is flipped: on a 1600 by 960 screen a touch at (1500, 900)
		// gives x0 750 and y0 30, inside the bracket button.
		x0 = (int) ((float) Gdx.input.getX(0) / Gdx.graphics.getWidth() * WIDTH_DPI);
		y0 = (int) (HEIGHT_DPI - (float) Gdx.input.getY(0)
				/ Gdx.graphics.getHeight() * HEIGHT_DPI);
		touch0 = Gdx.input.isTouched(0);

		// Pad regions: left x below 400 and right x above 472, both for y 241 to 311; up x 401 to
		// 471 with y 313 to 407; down the same x with y below 240.
		left = touch0 && (x0 < 400 && y0 < 312 && y0 > 240);
		right = touch0 && (x0 > 400 + ppU && y0 < 312 && y0 > 240);
		up = touch0 && (x0 < 400 + ppU && x0 > 400 && y0 > 312 && y0 < 408);
		down = touch0 && (x0 < 400 + ppU && x0 > 400 && y0 < 240);

		bracket = touch0 && (x0 < calcBracketX0 && x0 > calcBracketX1 && y0 <= calcY0);
		stopsign = touch0 && (x0 < calcStopX0 && x0 > calcStopX1 && y0 <= calcY0);
		bomb = touch0&& (x0 > calcBombX1 && x0 < calcBombX0 && y0 <= calcY0);
		btnExpand = touch0 && (x0 < calcBracketX0 && x0 > calcBracketX1 && y0 > (HEIGHT_DPI- calcY0));
	
		bottomRightX = (int) (bounds.x + bounds.width);
		bottomRightY = (int) Math.floor(bounds.y);

		topLeftX = (int) (bounds.x);
		topLeftY = (int) (bounds.y + bounds.height);

		// The else-if chain sets priority: left, right, up, down, then the item buttons; btnExpand
		// is only acted on by checkMenuInputs.
		if (left) {
			// With the body in one column, bottomRightX is that column, so bottomRightX - 1 is the
			// left neighbor on the bottom row.
			tile2 = world.map[bottomRightX - 1][len - 1 - bottomRightY];
			setDir(LEFT);
			// Edge and rock tiles block the move.
			if (tile2 == Tile.STATIC_BLOCK_0
					|| tile2 == Tile.STATIC_BLOCK_1 || tile2 == Tile.STATIC_BLOCK_2
					|| tile2 == Tile.JUNIOR_BLOCK || tile2 == Tile.TILE_BOMB || tile2 == Tile.TILE_BRACKET
					|| tile2 == Tile.TILE_LADDER || tile2 == Tile.TILE_STOP) {
				// Diggable cells start a dig that then walks into the cell; edges and falling
				// rocks leave the player IDLE.
				setState(DIG);
				if (game.isSound)
					Assets.manager.get("sounds/dig.ogg", Sound.class).play(0.5f);
				
				accel.x = -ACCELERATION;
				position_stop = (int) Math.floor(bounds.x) - 1;
			} else if (tile2 == Tile.STATIC_EDGE || tile2 == FallingRock.DYNAMIC_BLOCK) {
				// Blocked: don't move
			} else {
				accel.x = -ACCELERATION;
				position_stop = (int) Math.floor(bounds.x) - 1;
				state = RUN;
			}
		} else if (right) {
			tile2 = world.map[bottomRightX + 1][len - 1 - bottomRightY];
			setDir(RIGHT);
			if (tile2 == Tile.STATIC_BLOCK_0
					|| tile2 == Tile.STATIC_BLOCK_1
					|| tile2 == Tile.STATIC_BLOCK_2 || tile2 == Tile.JUNIOR_BLOCK
					|| tile2 == Tile.TILE_BOMB
					|| tile2 == Tile.TILE_BRACKET
					|| tile2 == Tile.TILE_LADDER || tile2 == Tile.TILE_STOP) {
				setState(DIG);
				if (game.isSound)
					Assets.manager.get("sounds/dig.ogg", Sound.class).play(0.5f);
				
				accel.x = ACCELERATION;
				position_stop = (int) Math.floor(bounds.x) + 1;
			} else if (tile2 == Tile.STATIC_EDGE || tile2 == FallingRock.DYNAMIC_BLOCK) {
				// Blocked: don't move
			} else {
				accel.x = ACCELERATION;
				position_stop = (int) Math.floor(bounds.x) + 1;
				state = RUN;

			}
		} else if (up) {
			// Row index - 1 from the top edge is the cell just above the body.
			tile4 = world.map[topLeftX][len - 1 - topLeftY - 1];
			setDir(UP);
			if (tile4 == Tile.STATIC_BLOCK_0 ||
					tile4 == Tile.STATIC_BLOCK_1 || tile4 == Tile.STATIC_BLOCK_2
					|| tile4 == Tile.JUNIOR_BLOCK || tile4 == Tile.TILE_BOMB
					|| tile4 == Tile.TILE_BRACKET || tile4 == Tile.TILE_LADDER
					|| tile4 == Tile.TILE_STOP) {
				setState(DIG);
				if (game.isSound)
					Assets.manager.get("sounds/dig.ogg", Sound.class).play(0.5f);
			} else if (world.ladderCount != 0) {
				setLadder();
			}
			if (world.isOnLadder(world.map[topLeftX][len - 1 - topLeftY]))
				isOnLadder = true;
			else
				isOnLadder = false;
			// tile4 was read before setLadder, so a ladder placed by this same tap does not start
			// a climb; only an existing rung above (20) does.
			if (isOnLadder && tile4 == 20) {
				// Upward acceleration of 110 offsets gravity of 10; position_stop is the next
				// whole row, where update ends the climb.
				accel.y = ACCELERATION + GRAVITY;
				pos.y = (int) pos.y;
				position_stop = pos.y + 1;
				state = CLIMB;
			}
		} else if (down) {
			// Row index + 1 from the top edge is the cell below.
			tile4 = world.map[topLeftX][len - 1 - topLeftY + 1];
			setDir(DOWN);
			if (tile4 == Tile.STATIC_BLOCK_0 ||
					tile4 == Tile.STATIC_BLOCK_1 || tile4 == Tile.STATIC_BLOCK_2
					|| tile4 == Tile.JUNIOR_BLOCK || tile4 == Tile.TILE_BOMB
					|| tile4 == Tile.TILE_BRACKET
					|| tile4 == Tile.TILE_LADDER || tile4 == Tile.TILE_STOP) {
				if (game.isSound)
					Assets.manager.get("sounds/dig.ogg", Sound.class).play(0.5f);
				state = DIG;
				world.calibratePos();

			} else if (world.isOnLadder(world.map[topLeftX][len - 1 - topLeftY])) {
				state = CLIMB;
			} else {
				state = FALL;
			}

		} else if (bracket) {
			// dir 0 matches no direction, so no move or arrival branch in update acts on it.
			setDir(0);
			if (world.bracketCount != 0)
				setBracket();
			else {
				if (game.isSound)
					Assets.manager.get("sounds/nono.ogg", Sound.class).play(0.5f);				
			}
		} else if (stopsign) {            
			setDir(0);
			if (world.stopCount != 0 && !world.jjCollisionPP)
				setStopSign();
			else {
				if (game.isSound)
					Assets.manager.get("sounds/nono.ogg", Sound.class).play(0.5f);				
			}
		} else if (bomb ) {
			// (int) truncates toward zero, so vel.y of -0.5 still allows a bomb but -1.2 does not.
			if((int)vel.y >= 0){
			setDir(0);
			if (world.bombCount > 0 && bombTime == 0)
				setBomb();
			else {
				if (game.isSound)
					Assets.manager.get("sounds/nono.ogg", Sound.class).play(0.5f);				
			}
		}
		}

	}
	
	 public void checkMenuInputs() {
		 
		 	x0 = (int) ((float)Gdx.input.getX(0)/Gdx.graphics.getWidth()*WIDTH_DPI);
			y0 = (int) (HEIGHT_DPI - ((float)Gdx.input.getY(0)/Gdx.graphics.getHeight()*HEIGHT_DPI));
			touch0 = Gdx.input.isTouched(0);  
			// Each new touch in the expand button flips btnExpandPressed; both branches play the
			// same sound.
			btnExpand = touch0 && (x0 < calcBracketX0 && x0 > calcBracketX1 && y0 > (HEIGHT_DPI- calcY0));

	   bottomRightX = (int) (bounds.x + bounds.width);
	   bottomRightY = (int) Math.floor(bounds.y);

	   topLeftX = (int) (bounds.x);
	   topLeftY = (int) (bounds.y + bounds.height);

	   if(btnExpand && !btnExpandPressed) {
		   if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
		   
		   btnExpandPressed = true;
	   } else if(btnExpand && btnExpandPressed) {
		   if (game.isSound)
				Assets.manager.get("sounds/button.ogg", Sound.class).play(0.5f);
		   
		   btnExpandPressed = false;
	   }
	 }

	// ------------------------------------------------
	// Input state
	// ------------------------------------------------

	boolean left, right, up, down, bracket, stopsign, bomb, btnExpand;
	/**
	 * Size in virtual pixels of each button and of the middle pad column.
	 */
	static final int ppU = 72;
	/**
	 * Target column for a horizontal move or target row for a climb; 0 marks it as cleared.
	 */
	float position_stop;
	int x0;
	int y0;
	/**
	 * Static, so all instances share these button edges.
	 */
	private static int calcBracketX0;
	private static int calcBracketX1;
	private static int calcY0;
	private static int calcStopX0;
	private static int calcStopX1;
	private static int calcBombX0;
	private static int calcBombX1;
	boolean touch0;
	int x, y;

	// ---------------------------------------------------------

	public Vector2 getPos() {
		// Returns the field itself, so changes to the returned vector change pos.
		return pos;
	}

	public void setPos(Vector2 pos) {
		// Replaces pos only; bounds keeps its value and the next tryMove overwrites pos from it.
		this.pos = pos;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Does not reset stateTime; callers that need a fresh timer reset it themselves.
		this.state = state;
	}

	public float getDir() {
		return dir;
	}

	public void setDir(float dir) {
		this.dir = dir;
	}
}
