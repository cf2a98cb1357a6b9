package lu.solbetix.structures;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.level.World;

/**
 * Platform object used for collision polygons and visual tile layout.
 * 
 * @see {@link World}
 */
public class Platform implements Pool.Poolable {

	/** The collision-related fields of the platform. */
	private final Polygon polygon = new Polygon();
	private final Vector2 bottomLeft = new Vector2(), topLeft = new Vector2(), topRight = new Vector2(), bottomRight = new Vector2();
	private final Array<Vector2> corners = new Array<Vector2>();
	/**
	 * Eight floats hold exactly four corners, so corners must be cleared before each build; a
	 * fifth corner would overrun vertexData.
	 */
	private final float[] vertexData = new float[8];
	
	private final Array<Tile> tiles = new Array<Tile>();
	private float height = 0f, width = 0f, x = 0f, y = 0f;
	private boolean built;
	private PlatformType type;
	private World level;
	
	/**
	 * Pooling state flag.
	 */
	public boolean active;
	
	/** The height of the base platform. */
	public static float thickness = 2f;

	public void init(World level, float left, float right) {
		
		this.level = level;
		this.type = PlatformType.BASE;
		buildBase(left, right);
		active = true;
	}
	
	public void initRectangle(World level, float x, float y, float width, float height, boolean terrain) {
		
		this.level = level;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.type = PlatformType.RECTANGLE;
		buildRectangle();
		active = true;
	}
	
	/**
	 * Builds the base polygon and fills in the tiles array with tile models
	 * based on the given left and right x position. */
	private void buildBase(float left, float right) {
		
		// A base always sits on y = 0 and is thickness units tall; changing the static thickness
		// affects only bases built afterwards.
		this.width = right - left;
		this.x = left;
		this.y = 0f;
		this.height = thickness;
		corners.clear();
		
		// Turn the given data into a polygon
		this.bottomLeft.set(left, 0f);
		this.topLeft.set(left, height);
		this.topRight.set(right, height);
		this.bottomRight.set(right, 0f);
		
		this.corners.add(bottomLeft);
		this.corners.add(topLeft);
		this.corners.add(topRight);
		this.corners.add(bottomRight);
		
		buildPolygon(corners);
		
		// Now build the actual tiles and fill them into the tiles array
		buildTiles();
	}
	
	private void buildRectangle() {
		
		// A zero width or height falls back to a 5 × 5 rectangle.
		if(height == 0f || width == 0f) {
			height = 5f;
			width = 5f;
		}
		
		corners.clear();
		
		// Turn the given data into a polygon
		this.bottomLeft.set(x + 0f, y + 0f);
		this.topLeft.set(x + 0f, height + y);
		this.topRight.set(width + x, height + y);
		this.bottomRight.set(width + x, y + 0);
		
		this.corners.add(bottomLeft);
		this.corners.add(topLeft);
		this.corners.add(topRight);
		this.corners.add(bottomRight);
		
		buildPolygon(corners);
		
		// Now build the actual tiles and fill them into the tiles array
		buildTiles();
	}
	
	
	/**
	 * Builds the polygon geometry from the 4 given corners and returns it. */
	private Polygon buildPolygon(Array<Vector2> corners) {
		
		int index = 0;
		for(Vector2 corner: corners) {
			vertexData[index] = corner.x;
			vertexData[index + 1] = corner.y;
			index += 2;
		}
		polygon.setVertices(vertexData);
		return polygon;
	}
	
	/**
	 * Builds the tiles of the grid shape matching the polygon's geometry. */
	private void buildTiles() {
		
		// Tiles are 2 × 2 units laid out from the lower-left corner. Sizes are truncated to int,
		// so a width of 5 gives tiles at 0, 2 and 4, with the last one reaching x + 6.
		int width = (int) getWidth();
		int height = (int) getHeight();
		float x = getX();
		float y = getY();
		
		boolean down;
		
		for(int i = 0; i < width; i+=2)
			for(int j = 0; j < height; j+=2) {
				
				float tileX = x + i;
				float tileY = y + j;
				int index = 0;
				
				// The index encodes the tile's place in the grid, with special cases for a single
				// column (width 2) or a single row (height 2); a 6 × 4 rectangle gives 9, 1, 5 on
				// the bottom row and 10, 2, 6 on the top row.
				if(type.equals(PlatformType.RECTANGLE)) {
				
					// Pick the tile index from the tile's place in the grid
					if(width == 2 && height == 2)
						index = 15;
					else if(i == 0 && j == 0 && width != 2 && height != 2)
						index = 9;
					else if(i != 0 && i != width - 2 && j == 0 && width != 2 && height != 2)
						index = 1;
					else if(i == width - 2 && j == 0 && width != 2 && height != 2)
						index = 5;
					else if(i == 0 && j != height - 2 && width != 2)
						index = 8;
					else if(i == width - 2 && j != height - 2 && width != 2)
						index = 4;
					else if(i == 0 && j == height - 2 && width != 2 && height != 2)
						index = 10;
					else if(i == width - 2 && j == height - 2 && width != 2 && height != 2)
						index = 6;
					else if(i != 0 && i != width - 2 && j == height - 2 && height != 2)
						index = 2;
					else if(width == 2 && j == height - 2)
						index = 14;
					else if(width == 2 && j != height - 2 && j != 0)
						index = 12;
					else if(width == 2 && j == 0 && i == 0)
						index = 13;
					else if(height == 2 && i != 0 && i != width - 2 && width != 2)
						index = 3;
					else if(height == 2 && i != 0 && i == width - 2)
						index = 7;
					else if(height == 2 && i == 0 && i != width - 2)
						index = 11;
					down = false;
				} else {
					
					// Base tiles are all flagged down; with thickness 2 there is only the row j =
					// 0, which equals height - 2, so every base tile gets index 2.
					if(j == height - 2) {
						down = true;
						index = 2;
					} else {
						down = true;
						index = 0;
					}
				}
				
				// Tiles are appended, not replaced; reset empties the list, so a second init
				// without reset keeps the earlier tiles as well.
				tiles.add(level.obtainTile(index, tileX, tileY, down));
			}
	}
	
	/**
	 * @return The convex polygon that this platform uses for
	 * collisions. */
	public Polygon getPolygon() {
		return polygon;
	}
	
	/**
	 * @return The height of the platform in world units. */
	public float getHeight() {
		return height;
	}
	
	/**
	 * @return The width of the platform in world units. */
	public float getWidth() {
		return width;
	}
	
	/**
	 * @return Type of the platform */
	public PlatformType getType() {
		return type;
	}
	
	/**
	 * @return True if the platform is a base type */
	public boolean isBase() {
		return type.equals(PlatformType.BASE) || type.equals(PlatformType.CUSTOM_BASE) || type.equals(PlatformType.SMALL_BASE);
	}
	
	/**
	 * @return The tiles composing the body of the platform. */
	public Array<Tile> getTiles() {
		return tiles;
		
	}
	
	/**
	 * @return The left x coordinate in world units. */
	public float getX() {
		return x;
	}
	
	/**
	 * @return The base y coordinate in world units. */
	public float getY() {
		return y;
	}
	
	public float getTop() {
		return y + getHeight();
	}
	
	public float getRight() {
		return getX() + getWidth();
	}
	
	public boolean isBuilt() {
		return built;
	}
	
	public void setBuilt(boolean built) {
		this.built = built;
	}

	@Override
	public void reset() {
		
		x = 0f;
		y = 0f;
		built = false;
		// Tiles are deactivated before the list is cleared, since clearing drops this platform's
		// only references to them.
		for(Tile tile: tiles)
			tile.active = false;
		corners.clear();
		type = null;
		tiles.clear();
		active = false;
	}
	
	/**
	 * Available platform shapes.
	 */
	public static enum PlatformType {
		BASE, SMALL_BASE, CUSTOM_BASE, RECTANGLE
	}
}
