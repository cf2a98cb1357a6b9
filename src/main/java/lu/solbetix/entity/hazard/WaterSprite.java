package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

/**
 * Animated water visual anchored to a world position.
 * 
 * @see {@link GameRenderer}
 */
public class WaterSprite extends Entity implements Pool.Poolable {
	
	/**
	 * Pooling state flag.
	 */
	public boolean active;
	
	/**
	 * Reference to the game world.
	 */
	private World world;
	private TextureRegion frame;

	/**
	 * Initialize and activate the entity.
	 */
	public void init(World world, Vector2 position) {

		this.kind = Kind.WATER;
		this.world = world;
		this.position = position;
	
		this.scale = 10f;
		// Width follows scale (10), but height stays fixed at 1.7, so changing scale widens the
		// water without thickening it.
		this.width = this.scale; this.height = 1.7f;
		this.bounds.width = this.width; this.bounds.height = this.height;
		// Bounds take the position components once, at init; nothing in this class updates them
		// afterwards.
		this.bounds.x = position.x; this.bounds.y = position.y;
		this.active = true;
	}

	@Override
	public void update(float delta) {
		stateTime += delta;
	}

	@Override
	public void render(GameRenderer renderer) {
		
		frame = (TextureRegion) renderer.getStarAnim().getKeyFrame(getStateTime(), true);
		renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
		// The drawn frame is stored as the region before renderOutline runs, so the outline
		// follows the current animation frame.
		setRegion(frame);
		renderOutline(renderer, getRegion());
	}
	
	public static float getFrameDuration() {
		return 0.2f;
	}
	
	/**
	 * Reset state for pooling.
	 */
	@Override
	public void reset() {
		this.active = false;
		// Clearing the outline cache stops a pooled instance from reusing outline data from its
		// previous use.
		this.outlineCache.clear();
	}
}
