/*
 * Moves an OrthographicCamera by a decaying offset at a turning angle on each update until the
 * summed deltaTime reaches the duration, then clears the lander's damaged flag instead; reset
 * restarts the shake.
 */
package lu.solbetix.core;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;

import lu.solbetix.craft.Lander;

/**
 * Shakes the game camera
 */

public class CameraShake {

	private Random random = new Random();
	private float elapsed = 0f;
	private float duration;
	private float strength;
	private float initialStrength;
	private float angle;

	public CameraShake(float pStrength, float pDuration){
		this.duration = pDuration /1000;
		this.strength = pStrength;
		this.initialStrength = pStrength;
		this.angle = random.nextFloat()%360f;
	}

	public void update(float deltaTime, OrthographicCamera camera, Lander lander){
		if (elapsed < duration){
			// Strength falls by a tenth per update, so after 10 updates it is about 0.35 of its
			// start.
			strength *= 0.9f;
			this.angle += 150f + (random.nextFloat()%60f);
			camera.translate(-(float)(Math.sin(angle)*strength), -(float)(Math.cos(angle)*strength));
			elapsed += deltaTime;
		}
		else lander.setDamaged(false);
	}

	public void reset(){
		this.elapsed = 0;
		this.strength = initialStrength;
	}
}
