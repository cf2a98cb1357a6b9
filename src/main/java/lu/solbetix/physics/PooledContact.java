package lu.solbetix.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import lu.solbetix.structures.Platform;

/**
 * Stores the contact details so it can be pooled.
 */
public class PooledContact implements Pool.Poolable {

	/**
	 * Collided object
	 */
	private Platform platform;

	/**
	 * Velocity of the contact
	 */
	private Vector2 velocity = new Vector2();

	/**
	 * Set when the contact is filled in, cleared on reset
	 */
	public boolean active;

	public PooledContact() {
		System.out.println("new");
	}

	/**
	 * Marks the contact active. reset only clears active, so platform and velocity keep their last
	 * values until the next setContact.
	 */
	public void setContact(Platform platform, float dx, float dy) {
		this.platform = platform;
		velocity.set(dx, dy);
		active = true;
	}

	public Platform getPlatform() {
		return platform;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	@Override
	public void reset() {
		active = false;
	}


}
