/*
 * Landing-zone tower that keeps its own position, scale, bounds and collision polygon, and returns
 * them from the overridden getters in place of the inherited fields. Init works out the reward as
 * the world's base reward times the level's frame count plus one, then increments that count. Each
 * tower set up later in the same level is therefore worth more, up to a per-world cap. Landing on
 * the tower starts a rising FloatingText popup and sets the delivering flag. Update advances the
 * popup until it stops being alive and then drops it.
 */
package lu.solbetix.structures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;
import lu.solbetix.world.Worlds;

/**
 * Tower (landing zone) entity that can display popups and visual states.
 * 
 * @see {@link FloatingText}
 */
public class Tower extends Entity implements Pool.Poolable {
	
	/**
	 * Pooling state flag.
	 */
	public boolean active;
	
	/** Collision polygon of the tower. */
	private Polygon polygon;
	private Vector2 position2;
	private Rectangle bounds2;
	private float scale2 = 1f;
	private World level;
	private TextureRegion frame;
	
	private FloatingText popup;
	private int reward;
	private boolean landed, hit = false;

	public void init(Vector2 position, World level) {
		
		this.level = level;
		this.position2 = new Vector2(position);
	
		this.scale2 = 3f;
		this.width = this.scale2; this.height = this.scale2;
		this.velocity = new Vector2(0, 0);
		
		this.bounds2 = new Rectangle();
		this.bounds2.width = this.scale2; this.bounds2.height = this.scale2 / 2f;
		this.bounds2.x = position.x; this.bounds2.y = position.y;
		
		this.polygon = new Polygon(new float[] { 0f, 0f, 0f, this.bounds2.height, this.bounds2.width, this.bounds2.height, this.bounds2.width, 0f });
		this.polygon.setPosition(this.bounds2.x, this.bounds2.y);
		// Rebuilding from the transformed vertices puts the world offset into the vertices
		// themselves, so the returned outline has no position of its own to keep updated.
		this.polygon = new Polygon(this.polygon.getTransformedVertices());
		this.landed = false;
		
		int reward = Worlds.getWorld(level.getWorldName()).getBaseReward();
		
		level.getTowers();
		// For example, a base reward of 5 with a frame count of 2 gives 15, and the count then
		// becomes 3; in world1 this is capped to 10.
		reward *= (level.getFrameCount() + 1);
		level.incrementFrame();
		
		// Cap the reward per world
		if(level.getWorldName().equals("world1")) {
			if(reward > 10)
				reward = 10;
		} else if(level.getWorldName().equals("world2")) {
			if(reward > 20)
				reward = 20;
		} else if(level.getWorldName().equals("world3")) {
			if(reward > 30)
				reward = 30;
		} else if(level.getWorldName().equals("world4")) {
			if(reward > 40)
				reward = 40;
		}
		
		this.reward = reward;
		this.active = true;
	}
	
	@Override
	public void update(float delta) {
		
		stateTime += delta;
		
		// Update popups attached to the tower when visible
		if(popup != null && popup.isAlive())
			popup.update(delta);
		else popup = null;
	}
	
	@Override
	public void render(GameRenderer renderer) {

		if(landed)
			frame = (TextureRegion) renderer.getLandingZoneAnimA().getKeyFrame(getStateTime(), true);
		else frame = (TextureRegion) renderer.getLandingZoneAnimB().getKeyFrame(getStateTime(), true);

		// Drawn at position2, the same vector getPosition returns, which FloatingText uses to
		// place the popup.
		renderer.getWorldBatch().draw(frame, position2.x, position2.y, getWidth(), getHeight());
		setRegion(frame);
	}
	
	@Override
	public float getScale() {
		return scale2;
	}
	
	@Override
	public Vector2 getPosition() {
		return position2;
	}
	
	@Override
	public Polygon getOutline() {
		return polygon;
	}
	
	public int getReward() {
		return reward;
	}
	
	public boolean isLanded() {
		return landed;
	}
	
	public static float getFrameDuration() {
		return 0.12f;
	}
	
	/**
	 * @return the current popup attached to this tower or null.
	 */
	public FloatingText getAttachment() {
		return popup;
	}
	
	/**
	 * @return true if this structure has been hit.
	 */
	public boolean isDelivering() {
		return hit;
	}
	
	public void setLanded(boolean state) {
		
		this.landed = state;
		if(state) {
			if(popup == null)
				popup = new FloatingText(this, level);
			else popup.init(this, level);
			// The flag is set only when landing; setLanded(false) leaves it unchanged, and only
			// setDelivering or reset clears it.
			this.hit = true;
		}
	}
	
	public void setDelivering(boolean state) {
		
		this.hit = state;
	}

	/**
	 * Reset state for pooling.
	 */
	@Override
	public void reset() {
		
		this.landed = false;
		this.hit = false;
		this.active = false;
	}
}
