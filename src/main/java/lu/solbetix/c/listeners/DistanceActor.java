/*
 * HUD actor that draws the lander's horizontal position in whole metres at the given x, 0.6 of a
 * tile below the top of the screen.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Locale;

import lu.solbetix.core.Fonts;
import lu.solbetix.level.World;

public class DistanceActor extends Actor {

	private World world;
	private BitmapFont font;
	private Color color;
	private float x;
	private float y;
	private StringBuilder text=new StringBuilder();

	public DistanceActor(World world, HudStage hud, com.badlogic.gdx.math.Vector2 tileSize, float worldLabelX, int screenWidth,
			int screenHeight) {
		this.world = world;
		this.font = Fonts.getFont12();
		color = Color.GREEN;
		y = screenHeight - (tileSize.y * .6f);
		x = worldLabelX;
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		text.delete(0, text.length());
		// "%.0f" rounds to a whole number under a fixed US locale, so a position of 12.6 shows as
		// "13m".
		text.append( String.valueOf(String.format(Locale.US, "%.0f", world.getLander().getPosition().x) + "m"));
		font.draw(batch, text, x, y);

	}

}
