/*
 * HUD icon pinned to a lower corner of the view. The constructor places it at a world edge, but
 * each render moves it to the camera's bottom-left or bottom-right corner, inset by a sixth of its
 * 5-unit size. It then draws getHudIconB while lit is true and getHudIconA otherwise; lit starts
 * false.
 */
package lu.solbetix.craft;

import com.badlogic.gdx.math.Vector2;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Thruster extends Entity{
	private boolean left;
	private boolean lit;

	public Thruster (boolean left, World world){
		this.world = world;
		this.left = left;
		scale = 5f;
		width = scale;
		height = scale;
		velocity = new Vector2(0f,0f);
		position = new Vector2(0f, 0f);
		if(left){
			position.x = 0f;
			position.y = 0f;
		}else{
			position.x = world.getWorldWidth() - scale;
			position.y =  0f;
		}
		
		bounds.width =  width;
		bounds.height = height;
		bounds.x = position.x;
		bounds.y = position.y;
	}	
	@Override
	public void update(float delta) {
		stateTime += delta;
	}
	@Override
	public void render(GameRenderer renderer) {
		if(left){
			position.x = renderer.getCameraX() - world.getWorldWidth()/2 + scale/6;
			position.y = renderer.getCameraY() - world.getWorldHeight()/2 + scale/6;
		}else{
			// For example, a camera x of 20, a world width of 16 and scale 5 give 20 + 8 - 5 -
			// 0.83, about 22.17, so the right edge of the icon stays a sixth of its size inside
			// the view.
			position.x = renderer.getCameraX() + world.getWorldWidth()/2 - scale - scale/6;
			position.y = renderer.getCameraY() - world.getWorldHeight()/2 + scale/6;
		}
		if(lit){
			renderer.getWorldBatch().draw(renderer.getHudIconB(), position.x, position.y, getWidth(), getHeight());
		}else{
			renderer.getWorldBatch().draw(renderer.getHudIconA(), position.x, position.y, getWidth(), getHeight());
		}
	}

}
