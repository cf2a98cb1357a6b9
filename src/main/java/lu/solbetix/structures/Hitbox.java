package lu.solbetix.structures;

import com.badlogic.gdx.math.ac;
import com.badlogic.gdx.math.ad;
import com.badlogic.gdx.math.z;

/**
 * Simple hitbox helper combining an AABB and a convex polygon for collisions.
 */
public class Hitbox {

	/**
	 * Values are copied out of position, so later changes to it do not move the hitbox.
	 */
	public Hitbox(ad position, float width, float height, boolean solid) {

		this.solid = solid;
		
		final float x = position.d;
		final float y = position.e;
		
		rect = new ac();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
					
		// Vertices run from the lower-left corner up, across and down, relative to (0, 0); rect's
		// corner is passed to the polygon next.
		polygon = new z(new float[] { 0f, 0f, 0f, rect.height, rect.width, rect.height, rect.width, 0f });
		polygon.a(rect.x, rect.y);
		polygon = new z(polygon.b());
	}
	
	private ac rect;
	
	/**
	 * Convex polygon used for accurate collision tests.
	 */
	private z polygon;
	
	/**
	 * Whether this hitbox is solid for collision resolution.
	 */
	private boolean solid;
	
	/**
	 * @return the AABB for this hitbox.
	 */
	public ac getRect() {
		return rect;
	}
	
	/**
	 * @return the polygon outline approximating this hitbox.
	 */
	public z getPolygon() {
		return polygon;
	}
	
	/**
	 * @return true when the hitbox participates in solid collisions.
	 */
	public boolean isSolid() {
		return solid;
	}
}
