/*
 * Builds one level from a JSON file into three grids: raw codes in map, Tile objects in tiles, and
 * an empty items grid, plus falling rocks and the player spawn. update advances rocks, then checks
 * junior deaths, then the player, then juniors. bombExplode clears a 3x3 block across all these
 * structures, and refreshRange adjusts a view margin around the player's cell that calibratePos
 * keeps current.
 */
package com.me.pikipokigdxgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class World {

	FileHandle file;
	
	/**
	 * Indexed [column][JSON row], so row 0 of the file is index 0 here; tiles use [column][flipped
	 * row] instead.
	 */
	public int[][] map;
	public Item[][] items;
	public Array<FallingRock> fallingRocks = new Array<FallingRock>();
	public Tile[][] tiles;
	Tile tile;
	
	public int tileItems = 0;
	public int tileJunior = 0;
	public int juniorDead = 0;
	public PP pp;
	public Array<Junior> juniors = new Array<Junior>();
	
	
	public int level;
	public int juniorCount;
	
	public int bombCount;
	public int ladderCount;
	public int bracketCount;
	public int stopCount;
	
	public boolean jjCollisionPP = false;
	
	/**
	 * Margins in cells left, right, below and above the player's cell, changed one step per
	 * refreshRange call.
	 */
	public int refreshRangeX0;
	public int refreshRangeX1;
	public int refreshRangeY0;
	public int refreshRangeY1;
	
	int posX, posY;

	PikiPoki game;
	
	public World(int level, PikiPoki game) {
		this.game = game;
		this.level = level;
		refreshRangeX0 = 8;
		refreshRangeX1 = 6;
		refreshRangeY0 = 5;
		refreshRangeY1 = 5;
		
		loadLevel();
		refreshRange();
		
		
	}
	
	private void loadLevel() {
		
		file = Gdx.files.internal("data/levels/level" + level + ".json");
		int [] sizeTiles = new int[2];
		int [] sizeMap = new int[2];
		JsonReader jsonReader = new JsonReader(file.reader());
		JsonParser jsonParser = new JsonParser();
		
		
		JsonObject root = jsonParser.parse(jsonReader).getAsJsonObject();
		JsonArray mapArray = root.getAsJsonArray("map");
		// Read for callers; juniors found in the map are counted separately in tileJunior.
		juniorCount = root.get("juniorCount").getAsInt();
		
		// The grid is taken as square: both sizes come from the row count, so each row needs at
		// least that many entries.
		sizeTiles[0] = mapArray.size();
		sizeTiles[1] = mapArray.size();
		items = new Item[sizeTiles[0]][sizeTiles[1]];
		tiles = new Tile[sizeTiles[0]][sizeTiles[1]];
		
		for (int x = 0; x < mapArray.size(); x++) {
			for (int y = 0; y < mapArray.size(); y++) {
				items[x][y] = null; 
				
			}
			
		}
		
		sizeMap[0] = mapArray.size();
		sizeMap[1] = mapArray.size();
		
		map = new int[sizeMap[0]][sizeMap[1]];
		
		for (int x = 0; x < mapArray.size(); x++) {
			JsonArray jsonMapRows = mapArray.get(x).getAsJsonArray();
			for (int y = 0; y < mapArray.size(); y++) {
				
				map[y][x] = jsonMapRows.get(y).getAsInt();
				if( jsonMapRows.get(y).getAsInt() == Tile.STATIC_BLOCK_2){
					
					// The row index is flipped so the first JSON row becomes the top: with 10
					// rows, JSON row 0, column 3 lands at tiles[3][9] with position (3, 9).
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.STATIC_BLOCK_2);
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.STATIC_BLOCK_0 ){					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.STATIC_BLOCK_0);
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.STATIC_BLOCK_1 ){					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.STATIC_BLOCK_1);
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.STATIC_EDGE ){					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.STATIC_EDGE);
				}			
				
				else if(jsonMapRows.get(y).getAsInt() == FallingRock.DYNAMIC_BLOCK ){
					fallingRocks.add(new FallingRock(this, new Vector2(y, (mapArray.size()-1)-x)));
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.JUNIOR_BLOCK ){					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.JUNIOR_BLOCK);
					tileJunior++;
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.TILE_BOMB ){	
					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.TILE_BOMB);
					// Bomb, bracket, ladder and stop tiles all add to tileItems.
					tileItems++;					
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.TILE_BRACKET ){	
					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.TILE_BRACKET);
					tileItems++;					
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.TILE_LADDER ){	
					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.TILE_LADDER);
					tileItems++;					
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.TILE_STOP ){	
					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.TILE_STOP);
					tileItems++;					
				}
				else if(jsonMapRows.get(y).getAsInt() == Tile.FINISH ){	
					
					tiles[y][(mapArray.size()-1)-x] = new Tile(this, new Vector2(y, (mapArray.size()-1)-x), Tile.FINISH);
				}
				
				else if(jsonMapRows.get(y).getAsInt() == 13){
					
					// Code 13 marks the player spawn; the 0.1 x offset matches the +0.1 used in
					// calibratePos, and the map cell is reset to 0 so it reads as empty.
					pp = new PP(this, y + 0.1f, (mapArray.size() - x) - 1, game);
					
					posX = y;
					posY = (mapArray.size() - x) - 1;
					
					pp.setState(PP.SPAWN);
					map[y][x] = 0;
					
				}
				else{
					tiles[y][(mapArray.size()-1)-x] = null;
					items[y][(mapArray.size()-1)-x] = null;
				
				}
							
			}
			
		}
		// Only the close is guarded; a missing file or malformed JSON above throws out of the
		// constructor.
		try {
			jsonReader.close();
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		
	}
	public void calibratePos(){
		// Small offsets before flooring keep a position of, say, 3.999 from landing in cell 3
		// instead of 4.
		posX = (int) Math.floor(pp.getPos().x + 0.1f);
		posY = (int) Math.floor(pp.getPos().y + 0.01f);
		
	}
	/**
	 * Each margin shrinks by one when it reaches the map edge and grows by one while it is 5 or
	 * less. Example: posX = 3 with refreshRangeX0 = 8 gives 3 - 8 <= 0, so the margin becomes 7.
	 * The X margins can fall to 0, while refreshRangeY0 stops at 1.
	 */
	public void refreshRange(){
		
		if(posX - refreshRangeX0 <= 0 && refreshRangeX0 >= 1){
			refreshRangeX0--;
		}
		else{
			if(refreshRangeX0 <=5)
				refreshRangeX0++;
		} 
		if(posX + refreshRangeX1 >= map.length -1 && refreshRangeX1 >= 1){
			refreshRangeX1--;
		}
		else{
			if(refreshRangeX1 <= 5)
				refreshRangeX1++;
		}
		
		if(posY - refreshRangeY0 <=0 && refreshRangeY0 > 1){
			refreshRangeY0--;
		}
		else{
			if(refreshRangeY0 <=5)
				refreshRangeY0++;
		}
		if(posY + refreshRangeY1 >= map.length -1 && refreshRangeY1 >=1){
			refreshRangeY1--;
		}
		else {
			if(refreshRangeY1<= 5)
				refreshRangeY1++;
		}
		
		
		} 

	public void update(float deltatime) {
		
		// Rocks move before the player updates, so the player sees their positions for this frame.
		for (FallingRock rock: fallingRocks) {
			rock.update(deltatime);
		}
		// Two dead juniors put the player into DYING. bombExplode applies the same rule at once.
		if (juniorDead >= 2) {
			pp.setState(PP.DYING);
		}
		
		pp.update(deltatime);
		
		for(Junior junior: juniors){
			junior.update(deltatime);
		}
		
	}
	
	public boolean bombExplode(Item item){
		// Loops over the bomb's cell and its eight neighbours; a cell outside the arrays throws
		// inside the try, which skips the rest of that cell only.
		for(int x = (int) (item.getPos().x - 1); x <= item.getPos().x + 1;x++ ){
			
			for(int y = (int) (item.getPos().y - 1); y <= item.getPos().y + 1;y++ ){
				try {
					items[x][y] = null;
					// map uses a flipped row index, so tile row y maps to map row length - 1 - y;
					// with a 10-cell map, y = 9 becomes 0. Edge and finish cells keep their code,
					// and every other cell becomes EXP_TILE, which isDeadlyTile reports.
					if(map[x][(map.length -1) -(y)] != Tile.STATIC_EDGE && map[x][(map.length -1) -(y)] != Tile.FINISH)
						map[x][(map.length -1) -(y)] = Tile.EXP_TILE;
					
					tile = tiles[x][y];
					if(tile != null){
						
						// A destroyed junior tile counts toward juniorDead, and the second one
						// sets the player to DYING right away.
						if(tile.getType() == Tile.JUNIOR_BLOCK ){
							juniorDead++;
							if (juniorDead >= 2) {
								pp.setState(PP.DYING);
							}
						}
						if(tile.getType() != Tile.STATIC_EDGE && tile.getType() != Tile.FINISH)
							tiles[x][y] = null;
					}
					// Rocks are matched by exact position, so only a rock still sitting on a whole
					// cell is removed.
					for (FallingRock rock: fallingRocks) {
						if(rock.getPos().x == x && rock.getPos().y == y)
							fallingRocks.removeValue(rock, false);
					}
					
					
					
				} catch (Exception e) {
				}
			}
		}
		
		return false;
	}

	public boolean isFinish(int tileID){
		return tileID == Tile.FINISH;
	}
	
	public boolean isTileFly(int tileID){
		// Code 0 is what loadLevel leaves at the spawn cell and what cells without a tile hold.
		return tileID == 0;
	}
	
	public boolean isOnLadder(int tileID){
		return tileID == 20;
	}
	public boolean isDeadlyTile(int tileID){
		return tileID == Tile.EXP_TILE;
	}
	
}
