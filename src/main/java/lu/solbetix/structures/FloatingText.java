package lu.solbetix.structures;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import lu.solbetix.core.Fonts;
import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

/**
 * UI entity that displays the reward of a structure as rising text.
 * 
 * @see {@link GameRenderer}
 */
public class FloatingText extends Entity {
	
	private BitmapFont font;
	private Tower owner;
	private String text;
	private boolean alive;
	private float startY;

	public FloatingText(Tower tower, World level) {
		this.init(tower, level);
	}
	
	public void init(Tower tower, World level) {
		this.world = level;
		this.scale = 1.0f;
		this.width = this.scale;
		this.height = this.scale;
		this.velocity = new Vector2(0f, 150f);
		this.owner = tower;
		
		// The tower's world-space centre is scaled by Gdx.graphics.getWidth() and getHeight() over the
		// world size, because render draws on the overlay batch rather than the world batch.
		float ratioX = com.badlogic.gdx.Gdx.graphics.getWidth() / level.getWorldWidth();
		float ratioY = com.badlogic.gdx.Gdx.graphics.getHeight() / level.getWorldHeight();
		float x = ratioX*(owner.getPosition().x + (owner.getWidth() / 2f));
		startY = ratioY*(owner.getPosition().y + (owner.getHeight() / 2f));
		this.position = new Vector2(x, startY);
		this.font = Fonts.getFont20();
		// The text is captured at init, so a later reward change shows only after init runs again.
		text = owner.getReward() + "$";
		alive = true;
	}

	@Override
	public void update(float delta) {
		
		// Once position.y reaches startY + 100, the text stops advancing and alive stays false;
		// only init sets it back to true.
		if(position.y < startY + 100){
			stateTime += delta;
			position.add(velocity.cpy().scl(delta));
		}
		else
			alive = false;
	}

	@Override
	public void render(GameRenderer renderer) {

		SpriteBatch batch = renderer.getOverlayBatch();
		font.draw(batch, text, position.x, position.y);
	}

	/**
	 * @return if it should still be drawn.
	 */
	public boolean isAlive() {
		return alive;
	}
}
