/*
 * Draws each frame of the game world and its on-screen controls with libGDX. The constructor picks
 * a sprite-sheet loader from the game's dpi string and builds three sprite batches. render centres
 * the shared world camera on pp. It then draws the background, items, tiles, falling rocks, pp,
 * juniors and any explosion in world units scaled by ppU, and finally draws buttons and counters
 * through a fixed 800x480 UI camera. The render helpers share the fields x, y, item and tile as
 * loop scratch. dispose frees the batches and the font.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WorldRender {
	/**
	 * Viewport size of camUI. Every hard-coded UI position in renderUI and in the font calls of
	 * render is in this 800x480 space, whatever the dpi branch.
	 */
	final int WIDTH_DPI = 800;
	final int HEIGHT_DPI = 480;
	static final int BTN_SIZE = 72;
	/**
	 * Screen pixels per world unit. A world position is multiplied by it, so a tile at (3, 2) is
	 * drawn at (216, 144) with size 72x72. This holds in the xhdpi branch too, where 112-pixel
	 * sprite cells are scaled down to 72.
	 */
	static final int ppU = 72;
	/**
	 * batch draws through the world camera cam, while batchUI and batchFont both draw through
	 * camUI.
	 */
	SpriteBatch batch, batchUI, batchFont;
	OrthographicCamera camUI, cam;

	//UI
	TextureRegion btnBracket,btnStopSign,btnBomb,
	 btnExpand,btnCollapse,btnBack,btnRestart,btnLevel,
	 barPP,barLadder;
	/**
	 * Scratch loop variables shared by renderItems, renderTiles and renderBackground; each loop
	 * resets x and y before use.
	 */
	int i, j, x, y, type;

	//BACK GROUND
	TextureRegion tile_bg , tile_finish, tile_rock ,tile_junior,tile_0,tile_1,tile_2,tileEdge;
	TextureRegion ladder,bracket,tile_ladder,stopSign,tile_stop,bomb,tile_bomb,tile_bracket;
	TextureRegion fog, ppDead;

	
	/**
	 * Running sum of frame deltas. Every animation samples its frame from this one clock.
	 */
	float stateTime;

	// Animation
	Animation<TextureRegion> ppIdle, ppLeft, ppRight, ppClimb, ppDigTop, ppDigBot, ppDigLeft, ppDigRight, ppSpawn, explosion;
	Animation<TextureRegion>  jjRight, jjLeft, jjDead, jjLeftInjury, jjRightInjury, jjSpawn;
	
	// var
	Item item;
	Tile tile;
	/**
	 * Holds horizontally flipped regions taken from a fresh split of the texture, so flipping them
	 * leaves the regions in split unchanged.
	 */
	TextureRegion mirror[];
	TextureRegion split[];

	World world;
	
	BitmapFont font;

	/**
	 * world.game must already hold dpi and camera, and the textures must already be loaded in
	 * Assets.manager, because init reads all three.
	 */
	public WorldRender(World world) {
		this.world = world;
		init();
	}

	public final void render(float delta) {
		// The camera follows pp: its world position is scaled by ppU so it matches the scale of
		// the drawn sprites.
		cam.position.set(world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, 0);
		cam.update();
		// camUI never moves, but update keeps its combined matrix current before it is used below.
		camUI.update();
		stateTime += delta;

		batch.setProjectionMatrix(cam.combined);

		// Only the color buffer is cleared; nothing in this class uses a depth or stencil buffer.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//background set
		batch.begin();

		// Draw order sets layering: background, items, tiles and rocks, pp, juniors, then
		// explosion. Each later draw covers the earlier ones.
		renderBackground();
		// ITEMS
		renderItems();

		// RENDER TILES AND FALLING ROCKS
		renderTiles();

		// pp animation
		renderPP(delta);

		// juniors
		renderJuniors();
		
		// Bomb
		if (world.pp.bombTime<50&&world.pp.bombTime>0){
			// The explosion is 2x2 units, shifted back half a unit on each axis so it centres on
			// the bomb's 1x1 cell. For a bomb at (4, 3) it is drawn from (252, 180) with size 144,
			// centred at (324, 252), the same as the cell centre. It shows only while bombTime is
			// strictly between 0 and 50.
			batch.draw(explosion.getKeyFrame(stateTime, true), world.pp.bombItem.getPos().x * ppU -0.5f * ppU, world.pp.bombItem.getPos().y * ppU-0.5f * ppU,  2*ppU,  2*ppU);
		}
		// The world batch must end before the UI batch begins, since each uses its own projection.
		batch.end();

		//Render Bottom UI
		batchUI.setProjectionMatrix(camUI.combined);
		batchUI.begin();
		renderUI();
		batchUI.end();
		
		//render FontType
		batchFont.setProjectionMatrix(camUI.combined);
		batchFont.begin();
		
		// While a bomb is ready, its timer is shown as bombTime divided by 100 in red, at x =
		// 7*72+8 = 512, over the bomb button.
		if (world.pp.bombReady){
			font.setColor(Color.RED);
			font.draw(batchFont, ""+world.pp.bombTime/100, 7*BTN_SIZE +8, 24);
		}

		font.setColor(Color.YELLOW);
		
		// Yellow counters for juniors and ladders sit beside the left bars. The bracket, stop and
		// bomb counts sit on the bottom buttons.
		font.draw(batchFont, ""+world.juniorCount, 45, 432);
		font.draw(batchFont, ""+world.ladderCount, 46, 354);
		font.draw(batchFont, ""+world.bracketCount, 776, 24);
		font.draw(batchFont, ""+world.stopCount, 670, 24);
		font.draw(batchFont, ""+world.bombCount, 563, 24);
		batchFont.end();
	}

	private final void renderUI() {
		// This disable and enable pair leaves blending on for the button sprites.
		batchUI.disableBlending();
		batchUI.enableBlending();		
		batchUI.draw(barPP, 5, 408, BTN_SIZE,BTN_SIZE);
		batchUI.draw(barLadder,5, 336, BTN_SIZE,BTN_SIZE);
		
		// The three bottom-right buttons are 108 pixels apart; the bomb button at x=512 is the one
		// the bomb timer text overlays.
		batchUI.draw(btnBracket,728, 0, BTN_SIZE,BTN_SIZE);
		batchUI.draw(btnStopSign,620, 0, BTN_SIZE,BTN_SIZE);
		batchUI.draw(btnBomb,512, 0, BTN_SIZE,BTN_SIZE);
		
		// Collapsed, only the expand button shows. Expanded, the collapse button plus restart,
		// level and back are drawn in a row leftward at 82-pixel steps.
		if (!world.pp.btnExpandPressed){
			batchUI.draw(btnExpand, 728, 408, BTN_SIZE,BTN_SIZE);
		}else{
			batchUI.draw(btnCollapse, 728, 408, BTN_SIZE,BTN_SIZE);
			batchUI.draw(btnRestart, 646, 408, BTN_SIZE,BTN_SIZE);
			batchUI.draw(btnLevel, 564, 408, BTN_SIZE,BTN_SIZE);
			batchUI.draw(btnBack, 482, 408, BTN_SIZE,BTN_SIZE);
		}
	}

	private final void renderJuniors() {

			for (Junior junior : world.juniors) {
				// Direction is matched by exact float equality, so only RIGHT and LEFT pick a
				// sprite. Any other value, or a state not listed, draws nothing this frame.
				if (junior.getState() == Junior.RUN && junior.getDir() == Junior.RIGHT)
					batch.draw(jjRight.getKeyFrame(stateTime, true), junior.getPos().x * ppU, junior.getPos().y * ppU, ppU,
							ppU);
				else if (junior.getState() == Junior.RUN && junior.getDir() == Junior.LEFT)
					batch.draw(jjLeft.getKeyFrame(stateTime, true), junior.getPos().x * ppU, junior.getPos().y * ppU, ppU,
							ppU);
				else if (junior.getState() == Junior.INJURY && junior.getDir() == Junior.RIGHT)
					batch.draw(jjRightInjury.getKeyFrame(stateTime, true), junior.getPos().x * ppU, junior.getPos().y
							* ppU, ppU, ppU);
				else if (junior.getState() == Junior.INJURY && junior.getDir() == Junior.LEFT)
					batch.draw(jjLeftInjury.getKeyFrame(stateTime, true), junior.getPos().x * ppU, junior.getPos().y
							* ppU, ppU, ppU);
				else if (junior.getState() == Junior.DYING)
					batch.draw(jjDead.getKeyFrame(stateTime, true), junior.getPos().x * ppU, junior.getPos().y * ppU, ppU,
							ppU);
				else if (junior.getState() == Junior.SPAWN)
					batch.draw(jjSpawn.getKeyFrame(stateTime, true), junior.getPos().x * ppU, junior.getPos().y * ppU, ppU,
							ppU);
			}
	}

	private final void renderItems() {
		// Visits only a window around (posX, posY), from posX-refreshRangeX0 to
		// posX+refreshRangeX1 inclusive, so it spans refreshRangeX0+refreshRangeX1+1 columns; rows
		// work the same way.
		for (x = world.posX - world.refreshRangeX0; x <= world.posX + world.refreshRangeX1; x++) {
			for (y = world.posY - world.refreshRangeY0; y <= world.posY + world.refreshRangeY1; y++) {
				// Window cells outside the items array throw and are caught here, so cells past
				// the map edge are skipped instead of stopping the frame.
				try{
					item = world.items[x][y];
					if (item!=null){
						// Item codes 20 to 23 map to the ladder, bracket, stop sign and bomb
						// sprites; any other code draws nothing.
						if (item.getType()==20)
							batch.draw(ladder, item.getPos().x * ppU, item.getPos().y * ppU, ppU,
									ppU);
						else if (item.getType()==21)
							batch.draw(bracket, item.getPos().x * ppU, item.getPos().y * ppU, ppU,
									ppU);
						else if (item.getType()==22)
							batch.draw(stopSign, item.getPos().x * ppU, item.getPos().y * ppU, ppU,
									ppU);
						else if (item.getType()==23)
							batch.draw(bomb, item.getPos().x * ppU, item.getPos().y * ppU, ppU,
									ppU);
					}
				}catch(Exception e){};
			}
		}
	}

	private final void renderPP(float deltaTime) {
		// IDLE and FALL both show the idle loop, whatever the direction.
		if (world.pp.getState() == PP.IDLE || world.pp.getState() == PP.FALL) {
					batch.draw(ppIdle.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y
							* ppU, ppU, ppU);
		} else {
			// Walking and side digging need a direction of exactly RIGHT or LEFT, and vertical
			// digging exactly UP or DOWN. Any other combination draws nothing.
			if (world.pp.getState() == PP.RUN && world.pp.getDir() == PP.RIGHT)
				batch.draw(ppRight.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.RUN && world.pp.getDir() == PP.LEFT)
				batch.draw(ppLeft.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.DIG && world.pp.getDir() == PP.DOWN)
				batch.draw(ppDigBot.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.DIG && world.pp.getDir() == PP.UP)
				batch.draw(ppDigTop.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.DIG && world.pp.getDir() == PP.RIGHT)
				batch.draw(ppDigRight.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.DIG && world.pp.getDir() == PP.LEFT)
				batch.draw(ppDigLeft.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.CLIMB)
				batch.draw(ppClimb.getKeyFrame(stateTime, true), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.SPAWN)
				batch.draw(ppSpawn.getKeyFrame(stateTime, false), world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU,
						ppU);
			else if (world.pp.getState() == PP.DYING)
				batch.draw(ppDead, world.pp.getPos().x * ppU, world.pp.getPos().y * ppU, ppU, ppU);

		}

	}

	/**
	 * Uses the same window and out-of-range handling as renderItems, but reads the tiles array and
	 * compares against the Tile type constants.
	 */
	private final void renderTiles() {
		for (x = world.posX - world.refreshRangeX0; x <= world.posX + world.refreshRangeX1; x++) {
			for (y = world.posY - world.refreshRangeY0; y <= world.posY + world.refreshRangeY1; y++) {
				try{
				tile = world.tiles[x][y];
				if (tile!=null){
					if (tile.getType()==Tile.STATIC_EDGE)
						batch.draw(tileEdge, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.STATIC_BLOCK_0)
						batch.draw(tile_0, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.STATIC_BLOCK_1)
						batch.draw(tile_1, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.STATIC_BLOCK_2)
						batch.draw(tile_2, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.JUNIOR_BLOCK)
						batch.draw(tile_junior, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.TILE_BOMB)
						batch.draw(tile_bomb, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.TILE_LADDER)
						batch.draw(tile_ladder, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.TILE_BRACKET)
						batch.draw(tile_bracket, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.TILE_STOP)
						batch.draw(tile_stop, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);
					else if (tile.getType()==Tile.FINISH)
						batch.draw(tile_finish, tile.getPos().x * ppU, tile.getPos().y * ppU, ppU, ppU);

				}
				}catch(Exception e){}
			}
		}
		// falling rocks
		for (FallingRock rock :world.fallingRocks){
			batch.draw(tile_rock, rock.getPos().x * ppU, rock.getPos().y * ppU, ppU, ppU);
		}
	}

	/**
	 * Fills every window cell with the background sprite, including cells beyond the map. No array
	 * is read here, so it needs no exception guard.
	 */
	private final void renderBackground() {
		for (x = world.posX - world.refreshRangeX0; x <= world.posX + world.refreshRangeX1; x++) {
			for (y = world.posY - world.refreshRangeY0; y <= world.posY + world.refreshRangeY1; y++) {
				batch.draw(tile_bg, x * ppU, y * ppU, ppU, ppU);
			}
		}
	}

	/**
	 * Only the exact string "hdpi" selects the 72-pixel sheet. Any other value, including null,
	 * takes the 112-pixel branch.
	 */
	private final void init() {
		if ("hdpi".equals(world.game.dpi)) {
			loadHdpi();
		} else
			loadXHdpi();

		batchUI = new SpriteBatch();
		batchFont = new SpriteBatch();
		batch = new SpriteBatch();

		// The world camera belongs to the game object and is shared, not created here; its
		// viewport is set elsewhere.
		cam = this.world.game.camera;
		// CAM for Static items
		camUI = new OrthographicCamera(WIDTH_DPI, HEIGHT_DPI);
		// Centring at half the viewport puts (0,0) at the bottom-left, so UI coordinates run 0 to
		// 800 across and 0 to 480 up.
		camUI.position.set(WIDTH_DPI / 2f, HEIGHT_DPI / 2f, 0);

	}

	/**
	 * Only the batches and font made in this class are freed. The textures come from
	 * Assets.manager and are left to it.
	 */
	public void dispose() {

		batch.dispose();
		batchFont.dispose();
		batchUI.dispose();
		font.dispose();

	}

	/**
	 * The sheet is read as a grid of 72-pixel cells indexed [row][column]. Each row is one strip,
	 * and some strips mix animation frames with UI pieces.
	 */
	private final void loadHdpi() {
		int sprites = 72;
		// UI
		Texture textureGame = Assets.manager.get(world.game.dpi + "/textureGame.png",Texture.class);
		
		// UISTRIP		
		split = TextureRegion.split(textureGame, sprites, sprites)[0];
		btnStopSign = split[0];
		btnBomb = split[1];
		btnBracket = split[2];
		barPP = split[3];

		// TILESSTRIP
		split = TextureRegion.split(textureGame, sprites, sprites)[1];
		tile_0 = split[0];
		tile_1 = split[1];
		tile_2 = split[2];
		tile_finish = split[3];
		
		// BACKSTRIP
		split = TextureRegion.split(textureGame, sprites, sprites)[2];
		tile_bg = split[0];
		tile_rock = split[1];
	    tile_junior = split[2];
	    tileEdge = split[3];

		// PICKUPSTRIP
	    split = TextureRegion.split(textureGame, sprites, sprites)[3];
	    tile_bomb = split[0];
	    tile_ladder = split[1];
	    tile_bracket = split[2];
	    tile_stop = split[3];
	    
		// PPDEAD-ANIMATION-BTN-UI-BG
		split = TextureRegion.split(textureGame, sprites, sprites)[4];
		ppDead = split[0];
		btnLevel = split[1];
		btnRestart = split[2];
		btnBack = split[3];

		// PPSPAWN-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[5];
		// Four frames at 0.4 s each give a 1.6-second spawn animation.
		ppSpawn = new Animation(0.4f, split[0], split[1], split[2],
				split[3]);

		// PPDIG-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[6];
		ppDigBot = new Animation(0.1f, split[0], split[1], split[2]);

		split = TextureRegion.split(textureGame, sprites, sprites)[7];
		ppDigTop = new Animation(0.1f, split[0], split[1], split[2]);

		split = TextureRegion.split(textureGame, sprites, sprites)[8];
		ppDigRight = new Animation(0.1f, split[0], split[1], split[2]);

		// A new TextureRegion is split so the flipped cells are separate objects. Flipping cells
		// from split would also mirror the frames already given to ppDigRight.
		mirror = new TextureRegion(textureGame).split(sprites, sprites)[8];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		ppDigLeft = new Animation(0.1f, mirror[0], mirror[1], mirror[2]);

		// PPWALK-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[9];
		ppRight = new Animation(0.2f, split[0], split[1], split[2]);

		mirror = new TextureRegion(textureGame).split(sprites, sprites)[9];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		ppLeft = new Animation(0.2f, mirror[0], mirror[1], mirror[2]);

		// PPSTAND-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[10];
		ppIdle = new Animation(0.3f, split[0], split[1], split[2]);

		// JUNIORINJURY-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[12];

		// Row 12 holds three injury frames, and its fourth cell is reused as the ladder bar shown
		// in the UI.
		jjRightInjury = new Animation(0.2f, split[0], split[1], split[2]);
		barLadder = split[3];
				
		mirror = new TextureRegion(textureGame).split(sprites, sprites)[12];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		jjLeftInjury = new Animation(0.2f, mirror[0], mirror[1], mirror[2]);

		// JUNIORSPAWN-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[13];
		jjSpawn = new Animation(0.4f, split[0], split[1], split[2]);
		// The fourth cell of the junior spawn row serves as the collapse button.
		btnCollapse = split[3];
		
		// JUNIORDIE-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[11];
		// The dying row is 11, read after rows 12 and 13; the order of these reads does not affect
		// the result.
		jjDead = new Animation(0.1f, split[0], split[1], split[2]);

		// JUNIOR-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[14];
		jjRight = new Animation(0.2f, split[0], split[1], split[2]);
		btnExpand = split[3];

		// PPCLIMB-ANIMATION
		split = TextureRegion.split(textureGame, sprites, sprites)[15];
		// Row 15 holds the four item sprites in columns 0 to 3 and the climb frames in columns 4
		// to 6, so the sheet needs at least seven columns there.
		ppClimb = new Animation(0.2f, split[4], split[5], split[6]);
		// ITEMS
		split = TextureRegion.split(textureGame, sprites, sprites)[15];
		ladder = split[0];
		bracket = split[1];
		stopSign = split[2];
		bomb = split[3];
		
		// JUNIOR-ANIMATION-BACK-RIGHT-LEFT
		mirror = new TextureRegion(textureGame).split(sprites, sprites)[14];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		// Left-facing junior walk frames are mirrored copies of row 14, whose fourth cell also
		// supplies the expand button.
		jjLeft = new Animation(0.2f, mirror[0], mirror[1], mirror[2]);
		
		// EXPLOSION		
		textureGame = Assets.manager.get(world.game.dpi + "/explosion.png",Texture.class);
		// The explosion uses its own texture with 256-pixel cells in its first row.
		split = TextureRegion.split(textureGame, 256, 256)[0];
		explosion = new Animation(0.3f, split[0], split[1], split[2],
				split[3]);
		
		//FONT
		font = new BitmapFont(Gdx.files.internal("data/fonts/Foo22.fnt"),
				Gdx.files.internal("data/fonts/Foo22.png"), false);
		

	}

	/**
	 * Same row and column layout as loadHdpi, but with 112-pixel cells, 320-pixel explosion cells
	 * and a larger font.
	 */
	private final void loadXHdpi() {
		// UI
		Texture textureGame = Assets.manager.get(world.game.dpi + "/textureGame.png",Texture.class);
		
		// UISTRIP		
		split = TextureRegion.split(textureGame, 112, 112)[0];
		btnStopSign = split[0];
		btnBomb = split[1];
		btnBracket = split[2];
		barPP = split[3];

		// TILESSTRIP
		split = TextureRegion.split(textureGame, 112, 112)[1];
		tile_0 = split[0];
		tile_1 = split[1];
		tile_2 = split[2];
		tile_finish = split[3];
		
		// BACKSTRIP
		split = TextureRegion.split(textureGame, 112, 112)[2];
		tile_bg = split[0];
		tile_rock = split[1];
	    tile_junior = split[2];
	    tileEdge = split[3];

		// PICKUPSTRIP
	    split = TextureRegion.split(textureGame, 112, 112)[3];
	    tile_bomb = split[0];
	    tile_ladder = split[1];
	    tile_bracket = split[2];
	    tile_stop = split[3];
	    
		// PPDEAD-ANIMATION-BTN-UI-BG
		split = TextureRegion.split(textureGame, 112, 112)[4];
		ppDead = split[0];
		btnLevel = split[1];
		btnRestart = split[2];
		btnBack = split[3];

		// PPSPAWN-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[5];
		ppSpawn = new Animation(0.4f, split[0], split[1], split[2],
				split[3]);

		// PPDIG-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[6];
		ppDigBot = new Animation(0.1f, split[0], split[1], split[2]);

		split = TextureRegion.split(textureGame, 112, 112)[7];
		ppDigTop = new Animation(0.1f, split[0], split[1], split[2]);

		split = TextureRegion.split(textureGame, 112, 112)[8];
		ppDigRight = new Animation(0.1f, split[0], split[1], split[2]);

		mirror = new TextureRegion(textureGame).split(112, 112)[8];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		ppDigLeft = new Animation(0.1f, mirror[0], mirror[1], mirror[2]);

		// PPWALK-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[9];
		ppRight = new Animation(0.2f, split[0], split[1], split[2]);

		mirror = new TextureRegion(textureGame).split(112, 112)[9];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		ppLeft = new Animation(0.2f, mirror[0], mirror[1], mirror[2]);

		// PPSTAND-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[10];
		ppIdle = new Animation(0.3f, split[0], split[1], split[2]);

		// JUNIORINJURY-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[12];

		jjRightInjury = new Animation(0.2f, split[0], split[1], split[2]);
		barLadder = split[3];
		
		mirror = new TextureRegion(textureGame).split(112, 112)[12];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		jjLeftInjury = new Animation(0.2f, mirror[0], mirror[1], mirror[2]);

		// JUNIORSPAWN-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[13];
		jjSpawn = new Animation(0.4f, split[0], split[1], split[2]);
		btnCollapse = split[3];
		
		// JUNIORDIE-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[11];
		jjDead = new Animation(0.1f, split[0], split[1], split[2]);

		// JUNIOR-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[14];
		jjRight = new Animation(0.2f, split[0], split[1], split[2]);
		btnExpand = split[3];

		// PPCLIMB-ANIMATION
		split = TextureRegion.split(textureGame, 112, 112)[15];
		ppClimb = new Animation(0.2f, split[4], split[5], split[6]);
		// ITEMS
		split = TextureRegion.split(textureGame, 112, 112)[15];
		ladder = split[0];
		bracket = split[1];
		stopSign = split[2];
		bomb = split[3];
		
		// JUNIOR-ANIMATION-BACK-RIGHT-LEFT
		mirror = new TextureRegion(textureGame).split(112, 112)[14];
		for (TextureRegion region : mirror) {
			region.flip(true, false);
		}

		jjLeft = new Animation(0.2f, mirror[0], mirror[1], mirror[2]);
		
		// EXPLOSION		
		textureGame = Assets.manager.get(world.game.dpi + "/explosion.png",Texture.class);
		split = TextureRegion.split(textureGame, 320, 320)[0];
		explosion = new Animation(0.3f, split[0], split[1], split[2],
				split[3]);
		
		//FONT
		font = new BitmapFont(Gdx.files.internal("data/fonts/Foo32.fnt"),
				Gdx.files.internal("data/fonts/Foo32.png"), false);
		// Scales the larger font's glyphs by 0.7 so counters fit the same fixed 800x480 UI
		// positions.
		font.getData().setScale(0.7f);

	}
	
}
