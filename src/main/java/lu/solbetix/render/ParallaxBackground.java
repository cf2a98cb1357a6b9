/*
 * Draws scrolling background layers with its own camera and SpriteBatch. Each render call moves
 * the camera by scroll times delta. Every layer is then tiled across the view, shifted by the
 * camera position scaled by that layer's parallax factor.
 */
package lu.solbetix.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ParallaxBackground
{
	private ParallaxLayer[] layers;
	private Camera camera;
	private SpriteBatch batch;
	private Vector2 scroll = new Vector2 ( );

	public ParallaxBackground ( ParallaxLayer[] layers, float width, float height, Vector2 scroll )
	{
		this.layers = layers;
		this.scroll.set ( scroll );
		camera = new OrthographicCamera ( width, height );
		batch = new SpriteBatch ( );
	}

	public void render ( float delta )
	{
		// With scroll.x 20 and delta 0.016 the camera moves 0.32 units.
		camera.position.add ( scroll.x * delta, scroll.y * delta, 0 );
		// Only the projection is used, not the combined matrix, so the camera position does not
		// shift drawing; motion comes from the x and y worked out per layer.
		batch.setProjectionMatrix ( camera.projection );
		batch.begin ( );

		for ( ParallaxLayer layer : layers )
		{
			final float scaleX = camera.viewportWidth / (float) layer.region.getRegionWidth ( );
			final float regionHeight = layer.region.getRegionHeight ( ) * camera.viewportWidth / (float) layer.region.getRegionWidth ( );

			if ( camera.position.x < 0 )
			{
				camera.position.x = 0;
			}

			// The modulo keeps the start within one tile period. With a 400-wide region in an
			// 800-wide view, scaleX is 2 and the period 800; camera x 1000 at parallax 0.5 gives
			// -500, and tiles are drawn at -500 and 300.
			float x = -camera.position.x * layer.parallax.x % ( layer.region.getRegionWidth ( ) * scaleX + layer.spacing.x );
			do
			{
				float y = -camera.position.y * layer.parallax.y % ( layer.region.getRegionHeight ( ) + layer.spacing.y );
				batch.draw ( layer.region, -camera.viewportWidth / 2 + x + layer.offset.x, -camera.viewportHeight / 2 + y + layer.offset.y, camera.viewportWidth, regionHeight );

				y += layer.region.getRegionHeight ( ) + layer.spacing.y;
				batch.enableBlending ( );

				x += layer.region.getRegionWidth ( ) * scaleX + layer.spacing.x;

			} while ( x < camera.viewportWidth );
		}

		batch.end ( );
	}

	/**
	 * Keeps the caller's vector itself, after changing it: x -5 becomes -0.5 and then -10, and x 5
	 * becomes 100.
	 */
	public void setSpeed ( Vector2 s )
	{
		if ( s.x < 0 )
		{
			s.x /= 10;
		}
		s.x *= 20;         //Apply bg scroll speed
		s.y = 0;         //No vertical scrolling
		this.scroll = s;
	}
}
