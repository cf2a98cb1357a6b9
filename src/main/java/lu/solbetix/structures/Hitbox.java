package lu.solbetix.structures;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;

/**
 * Simple hitbox helper combining an AABB and a convex polygon for collisions.
 */
public class Hitbox {

	/**
	 * Values are copied out of position, so later changes to it do not move the hitbox.
	 */
	public Hitbox(Vector2 position, float width, float height, boolean solid) {

		this.solid = solid;
		
		final float x = position.x;
		final float y = position.y;
		
		rect = new Rectangle();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
					
		// Vertices run from the lower-left corner up, across and down, relative to (0, 0); rect's
		// corner is passed to the polygon next.
		polygon = new Polygon(new float[] { 0f, 0f, 0f, rect.height, rect.width, rect.height, rect.width, 0f });
		polygon.setPosition(rect.x, rect.y);
		polygon = new Polygon(polygon.getTransformedVertices());
	}
	
	private Rectangle rect;
	
	/**
	 * Convex polygon used for accurate collision tests.
	 */
	private Polygon polygon;
	
	/**
	 * Whether this hitbox is solid for collision resolution.
	 */
	private boolean solid;
	
	/**
	 * @return the AABB for this hitbox.
	 */
	public Rectangle getRect() {
		return rect;
	}
	
	/**
	 * @return the polygon outline approximating this hitbox.
	 */
	public Polygon getPolygon() {
		return polygon;
	}
	
	/**
	 * @return true when the hitbox participates in solid collisions.
	 */
	public boolean isSolid() {
		return solid;
	}
}
