package lu.solbetix.structures;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.core.Util;

/**
 * Visual tile used by platforms. Each tile can be
 * selected from a set of {@link TileKind} variants.
 *
 * @see Platform
 * @see lu.solbetix.level.World#obtainTile(int,float,float,boolean)
 */
public class Tile implements Pool.Poolable {

	public Tile() { }
	
	public void init(int index, float x, float y, boolean flagged) {
		
		this.index = index;
		this.x = x;
		this.y = y;
		this.flagged = flagged;
		// The kind is rolled again on every init, so a reused tile can change variant.
		rollKind();
		active = true;
	}
	
	private boolean flagged;
	private float x, y;
	private TileKind kind = TileKind.A;
	private int index;
	
	public boolean active;
	
	private void rollKind() {
		
		// nextInt(100) gives 0 to 99: 0–33 gives A (34 values), 34–66 gives B and 67–99 gives C
		// (33 each).
		int random = Util.getRandom().nextInt(100);
		
		if(random <= 33)
			kind = TileKind.A;
		else if(random > 33 && random <= 66)
			kind = TileKind.B;
		else if(random > 66)
			kind = TileKind.C;
	}
	
	/**
	 * @return The tile index. 
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * @return The x coordinate of the tile where the lower left corner
	 * of it should be rendered. */
	public float getX() {
		return x;
	}
	
	/**
	 * @return The y coordinate of the tile where the lower left corner
	 * of it should be rendered. */
	public float getY() {
		return y;
	}
	
	/**
	 * @return The variation of the tile. Helps avoid all tiles looking the same. */
	public TileKind getKind() {
		return kind;
	}
	
	@Override
	public void reset() {
		// Only the flag is cleared; the next init overwrites every other field.
		active = false;
	}
	
	/**
	 * Visual variations provided by the tileset.
	 */
	public static enum TileKind {
		A, B, C
	}
}
