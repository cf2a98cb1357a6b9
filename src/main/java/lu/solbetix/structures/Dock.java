package lu.solbetix.structures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

/**
 * Dock / platform structure entity providing landing zones.
 * 
 * @see {@link GameRenderer}
 */
public class Dock extends Entity implements Pool.Poolable {
	
	/**
	 * Pooling state flag.
	 */
	public boolean active;
	
	/** Reference to the game world. */
	private World level;
	private TextureRegion frame;
	private boolean animated, occupied;

	/**
	 * Initialize and activate the entity.
	 */
	public void init(Vector2 position, World level, boolean isLandingZone) {

		this.position = new Vector2(position);
		this.level = level;
		this.scale = 2f;
		width = this.scale;
		
		// Simulator levels get a flatter dock: height 0.5 instead of 1, with scale 2.
		if(this.level.isSimulator())
			height = this.scale / 4f;
		else height = this.scale / 2f;
		
		bounds.width = width; bounds.height = height;
		bounds.x = position.x; bounds.y = position.y;
		kind = Entity.Kind.PORT;
		animated = true;
		occupied = false;
		
		// Outline vertices are relative to (0, 0); update passes the current position to outline
		// every frame.
		outline = new Polygon(new float[] { 0f, 0f, 0f, bounds.height, bounds.width, bounds.height, bounds.width, 0f });
		
		// Only a landing-zone dock places the lander on itself, through level.getLander(), so the
		// level needs its lander before init.
		if(isLandingZone)
			placeLander();
		
		active = true;
	}

	@Override
	public void update(float delta) {
		
		stateTime += delta;
		outline.setPosition(position.x, position.y);
	}
	
	@Override
	public void render(GameRenderer renderer) {
		
		if(animated)
			frame = (TextureRegion) renderer.getLandingAnim().getKeyFrame(getStateTime(), true);
		else frame = renderer.getShipRegion();
		renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
		setRegion(frame);
		renderOutline(renderer, getRegion());
	}
	
	public static float getFrameDuration() {
		return 0.3f;
	}
	
	@Override
	public void setPosition(Vector2 position) {
		
		// Unlike init, this stores the given object itself, so later changes to it move the dock.
		this.position = position;
	}
	
	/**
	 * Centers the lander horizontally on top of the dock.
	 */
	private void placeLander() {
		
		// For example, with dock width 2 and lander width 0.5, the lander sits 0.75 to the right of
		// position.x, on the dock's top edge.
		float newX = position.x + ((bounds.width / 2f) - (level.getLander().getWidth() / 2f));
		float newY = position.y + bounds.height;
		
		level.getLander().setPosition(new Vector2(newX, newY));
	}
	
	public boolean isOccupied() {
		return occupied;
	}
	
	public void setOccupied(boolean occupied) {
		this.occupied = occupied;
	}
	
	public void setAnimated(boolean state) {
		
		this.animated = state;
	}

	/**
	 * Reset state for pooling.
	 */
	@Override
	public void reset() {
		
		this.active = false;
		outlineCache.clear();
	}
}
