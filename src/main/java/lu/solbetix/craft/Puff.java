/*
 * Small smoke sprite shown under the craft's engines. Its size is fixed at 0.2 wide and 0.4 tall
 * in world units. update only advances the animation clock, and render draws the looping frame of
 * the renderer's ship-rotate animation at the position that Lander sets every frame.
 */
package lu.solbetix.craft;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;

public class Puff extends Entity{
	private TextureRegion frame;
	
	public Puff() {
		scale = 0.2f;
		width = scale;
		height= 2*scale;
		velocity = new Vector2(0f,0f);
		position = new Vector2(0f, 0f);
		
		// Initialize the hit box rectangle.
		bounds.width =  width;
		bounds.height = height;
		bounds.x = position.x;
		bounds.y = position.y;
	}
	public static float getFrameDuration(){
		return (0.02f);
	}
	@Override
	public void update(float delta) {
		stateTime += delta;
	}

	@Override
	public void render(GameRenderer renderer) {
		frame = (TextureRegion) renderer.getShipRotateAnim().getKeyFrame(getStateTime(),true);
		renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
		setRegion(frame);
	}
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}
}
