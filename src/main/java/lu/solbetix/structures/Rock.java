/*
 * Pooled decorative rock whose look depends on its type and on a variant rolled in init: GROUND
 * and TERRAIN pick 1 to 3 at random, and TERRAIN_SMALL always uses 1. Each render fetches the
 * animation for that type and variant and draws the current frame. On the first render only, the
 * rock's size is taken from that frame's shape. Width and height stay fixed after that until init
 * runs again.
 */
package lu.solbetix.structures;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

/**
 * Decorative rock entity with multiple visual variants and size orientations.
 * 
 * @see {@link GameRenderer}
 */
public class Rock extends Entity implements Pool.Poolable {
	
	/**
	 * Pooling state flag.
	 */
	public boolean active;
	
	/**
	 * Variant selector for animation choice.
	 */
	private int variant2 = 1;
	private TextureRegion frame;
	private RockType type;

	/**
	 * Initialize and activate the entity.
	 */
	public void init(World world, Vector2 position, RockType kind) {
		
		this.world = world;
		this.type = kind;
		this.position = position;
		this.scale = 1.5f;
		// A zero size marks the rock as unsized, so sizeFromRegion fills it in on the first
		// render; resetting it here makes a reused rock get sized again.
		this.height = 0f;
		this.width = 0f;
		
		// Assign random animation frame variant
		if(type == RockType.GROUND)
			variant2 = 1 + world.getRandom().nextInt(3);
		else if(type == RockType.TERRAIN) {
			variant2 = 1 + world.getRandom().nextInt(3);
			// TERRAIN starts at scale 2, but sizeFromRegion halves it for non-square frames; a
			// vertical frame then ends up 1 wide and 2 high.
			this.scale = 2f;
		} else if(type == RockType.TERRAIN_SMALL)
			variant2 = 1;
		
		this.active = true;
	}

	@Override
	public void update(float delta) {
		
		stateTime += delta;
	}

	@Override
	public void render(GameRenderer renderer) {

		frame = (TextureRegion) getAnimation(renderer, type).getKeyFrame(getStateTime(), true);
		// This must run before drawing, because it sets the width and height passed to draw.
		sizeFromRegion(frame);
		renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
	}
	
	private Animation getAnimation(GameRenderer renderer, RockType kind) {
		
		Animation animation = null;
		
		if(kind.equals(RockType.GROUND)) {
			if(variant2 == 1)
				animation = renderer.getDecorAnimA();
			else if(variant2 == 2)
				animation = renderer.getDecorAnimB();
			else if(variant2 == 3)
				animation = renderer.getDecorAnimC();
		} else if(kind.equals(RockType.TERRAIN) || kind.equals(RockType.TERRAIN_SMALL)) {
			if(variant2 == 1)
				animation = renderer.getDecorAnimD();
			else if(variant2 == 2)
				animation = renderer.getDecorAnimE();
			else if(variant2 == 3)
				animation = renderer.getDecorAnimF();
		}
		return animation;
	}
	
	private void sizeFromRegion(TextureRegion frame) {
		
		if(height == 0f || width == 0) {
			
			if(type != RockType.GROUND) {
				
				// The longer side of the region gets twice the scale; for example, TERRAIN_SMALL
				// at scale 1.5 with a tall frame is drawn 1.5 wide and 3 high.
				if(frame.getRegionHeight() > frame.getRegionWidth()) { // Vertical
					
					if(type == RockType.TERRAIN)
						scale /= 2f;
					height = scale * 2f;
					width = scale;
					
					if(world.getWorldName().equals("world4"))
						if(variant2 == 1) {
							// Keeps the region's own aspect at a fixed width; a region 32 wide and
							// 64 high gives ratio 2 and a height of 3.
							float ratio = (float) frame.getRegionHeight() / frame.getRegionWidth();
							width = 1.5f;
							height = ratio * width;
						}
					
				} else if(frame.getRegionHeight() < frame.getRegionWidth()) { // Horizontal
					
					if(type == RockType.TERRAIN)
						scale /= 2f;
					height = scale;
					width = scale * 2f;
				} else { // Square
					height = scale;
					width = scale;
				}
			}
			if(type == RockType.GROUND)
				if(frame.getRegionWidth() > frame.getRegionHeight()) {
					width = 2.5f;
					// GROUND rocks use a fixed width and take their height from the region's
					// aspect, so a region 100 wide and 50 high is drawn 2.5 by 1.25.
					height = width * frame.getRegionHeight() / frame.getRegionWidth();
				}
				else if(frame.getRegionWidth() < frame.getRegionHeight()) {
					if(world.getWorldName().equals("world4"))
						if(variant2 == 2)
							width = 1f;
						else
							width = 3.5f;
					else
						width = 3.5f;
					height = width * frame.getRegionHeight() / frame.getRegionWidth();
				} else {
					height = scale;
					width = scale;
				}
		}
	}
	
	public static float getFrameDuration() {
		return 0.2f;
	}
	
	/**
	 * Reset state for pooling.
	 */
	@Override
	public void reset() {
		
		active = false;
	}
	
	public static enum RockType {
		GROUND, TERRAIN_SMALL, TERRAIN, AIR
	}
}
