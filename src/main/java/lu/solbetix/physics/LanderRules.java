package lu.solbetix.physics;

import com.badlogic.gdx.math.Vector2;
import lu.solbetix.core.Constants;
import lu.solbetix.craft.Lander;
import lu.solbetix.tutorial.TutorialStage.State;

/**
 * Rules applied to the lander:
 * <ul>
 * <li>Impacts</li>
 * <li>Fuel consumption</li>
 * <li>Failure and restart checks</li>
 * </ul>
 */
public class LanderRules {

	@SuppressWarnings("unused")
	private static final String TAG = LanderRules.class.getSimpleName();

	/**
	 * Derives an impact from the lander's velocity along the axis of its
	 * contact and applies it to the lander. Speeds of 1 or less on that axis
	 * cause no impact.
	 * 
	 * @param lander
	 *            the physics component of the lander
	 * @return the impact that was applied
	 */
	public static float applyBounce(Lander lander) {
		// currentVelocity holds the contact normal and bounceVelocity the lander's velocity. Only
		// one axis is used per call: the vertical one is tried first, and the horizontal one only
		// when the vertical one gives nothing.
		float bodyAngle = 0, bounceAngle = 0;
		Vector2 currentVelocity = lander.getContactNormal();
		Vector2 bounceVelocity = lander.getVelocity();
		// A speed counts only when the normal has a non-zero part on that axis and the speed is
		// above 1 in either direction. A speed of exactly 1 gives no impact.
		if ((currentVelocity.y > 0f || currentVelocity.y < 0f) && bounceVelocity.y < -1) {
			bodyAngle += -bounceVelocity.y;
		} else if ((currentVelocity.y > 0f || currentVelocity.y < 0f) && bounceVelocity.y > 1) {
			bodyAngle += bounceVelocity.y;
		} else if ((currentVelocity.x < 0f || currentVelocity.x > 0f) && bounceVelocity.x < -1) {
			bounceAngle += -bounceVelocity.x;
		} else if ((currentVelocity.x < 0f || currentVelocity.x > 0f) && bounceVelocity.x > 1) {
			bounceAngle += bounceVelocity.x;
		}
		if (bodyAngle > 0f && bounceAngle > 0f) {
			bodyAngle = (bounceAngle + bodyAngle) / 2f;
		} else if (bodyAngle > 0f && bounceAngle == 0f) {
			bodyAngle = bodyAngle;
		} else if (bounceAngle > 0f && bodyAngle == 0f) {
			bodyAngle = bounceAngle;
		} else {
			bodyAngle = 0f;
		}
		// The chosen speed is halved, so a vertical speed of -6 gives an impact of 3.
		bodyAngle = bodyAngle / 2f;
		// A zero result returns 0 without calling applyImpact.
		if (bodyAngle > 0f) {
			lander.applyImpact(bodyAngle);
		}
		return bodyAngle;
	}

	/**
	 * Applies a very large impact to the lander.
	 * 
	 * @param lander
	 *            the physics component of the lander
	 */
	public static void applyHugeForce(Lander lander) {
		lander.applyImpact(100000f);
	}

	/**
	 * Applies an impact of 5 to the lander.
	 * 
	 * @param lander
	 *            the physics component of the lander
	 * @return the impact applied
	 */
	public static float applyFixedForceFive(Lander lander) {
		lander.applyImpact(5f);
		return 5f;
	}

	/**
	 * Applies an impact of 7 to the lander.
	 * 
	 * @param lander
	 *            the physics component of the lander
	 * @return the impact applied
	 */
	public static float applyFixedForceSeven(Lander lander) {
		lander.applyImpact(7f);
		return 7f;
	}

	/**
	 * Applies an impact proportional to the lander's speed
	 * 
	 * @param lander
	 *            the lander physics component
	 * @return the impact applied
	 */
	public static float applyDrag(Lander lander) {
		float dx = lander.getVelocity().x;
		dx = (dx < 0) ? -1f * dx : dx;
		float dy = lander.getVelocity().y;
		dy = (dy < 0) ? -1f * dy : dy;
		// Uses the sum of absolute speeds, not the vector length. For example (-3, 5) gives (3 +
		// 5) / 4 = 2. The result is never negative, and it is applied even when it is zero.
		float dragForce = (dx + dy) / 4f;
		lander.applyImpact(dragForce);
		return dragForce;
	}

	/**
	 * Consumes fuel for each engine that is firing.
	 * 
	 * @param lander
	 *            the lander physics component
	 * @return the fuel consumed
	 */
	public static float applyThrust(Lander lander) {
		// Each firing engine burns getEnginePower once. With 0.5 per engine, both engines burn
		// 1.0. With no engine on, nothing is consumed.
		float fuelPerEngine = lander.getEnginePower();
		float fuelUsed = 0f;
		if (lander.isLeftEngineOn()) {
			fuelUsed += fuelPerEngine;
		}
		if (lander.isRightEngineOn()) {
			fuelUsed += fuelPerEngine;
		}
		if (fuelUsed > 0f) {
			lander.useFuel(fuelUsed);
		}
		return fuelUsed;
	}

	/** @return true if the current run is over */
	public static boolean isFailed(Lander lander) {
		boolean isFailed = false;
		float fuel = lander.getFuel();
		float health = lander.getHull();
		if (health <= 0f) {
			isFailed = true;
		}
		// Running out of fuel ends the run only once the lander has stopped and is not resting on
		// a pad.
		if (fuel <= 0f && lander.isStopped()
				&& !(lander.getContactTypes().contains(Constants.CONTACT_PAD))) {
			isFailed = true;
		}
		if (lander.getLevel().getTutorialStage() != null) {
			// The failure is written into the objective before the objective is read. An objective
			// that has finished either way, including SUCCESS, also makes this return true.
			if (isFailed) {
				lander.getLevel().getTutorialStage().setState(State.FAIL);
			}
			if (lander.getLevel().getTutorialStage().getState() == State.FAIL
					|| lander.getLevel().getTutorialStage().getState() == State.SUCCESS) {
				isFailed = true;
			}
		}
		return isFailed;
	}

	/** @return true if a restart was requested; the request is cleared */
	public static boolean consumeRestartFlag(Lander lander) {
		// The flag is cleared, so one request returns true exactly once.
		boolean restart = false;
		if (lander.isCrashed()) {
			restart = true;
			lander.setCrashed(false);
		}
		return restart;
	}

}
