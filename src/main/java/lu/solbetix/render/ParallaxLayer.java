/*
 * Holds one background layer read directly by ParallaxBackground: its texture region, the factor
 * scaling camera motion, a draw offset and the gap between tiles.
 */
package lu.solbetix.render;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class ParallaxLayer
{
	public TextureRegion region;
	public Vector2 parallax;
	public Vector2 offset;
	public Vector2 spacing;


	public ParallaxLayer ( TextureRegion region, Vector2 parallax, Vector2 offset, Vector2 spacing )
	{
		this.region = region;
		this.parallax = parallax;
		this.offset = offset;
		this.spacing = spacing;
	}
}
