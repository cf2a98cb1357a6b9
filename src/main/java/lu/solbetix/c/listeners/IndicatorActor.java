/*
 * Shows one dial for either the lander's velocity or the world's wind, chosen by the type string.
 * act turns the current vector into a magnitude and an angle in degrees; draw, run inside the
 * stage batch, paints the dial background, label and readout; drawGauge, run afterwards, fills the
 * dial and a green arc centred on that angle. Readout and arc appear only when the lander owns the
 * matching tech, otherwise N/A is shown.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lu.solbetix.level.World;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;

public class IndicatorActor extends Actor {
	float magnitude;
	private Vector2 vector;
	private double angleDegrees;
	private StringBuilder valueText = new StringBuilder();
	private StringBuilder verticalText = new StringBuilder();
	private String type;
	private World world;
	/** Actors origin in screen units. */
	private float posX;
	/** Actors origin in screen units. */
	private float posY;
	private float width;
	private float height;
	private BitmapFont font;
	private float labelWidth;
	private TextureRegion indicatorBackground;
	private Color greenColor;
	private Color blueColor;
	/** Width of the "N/A" text. */
	private float naWidth;
	private float radius;
	private ShapeRenderer shapeRenderer;

	/**
	 * Constructs a new indicator actor.
	 * 
	 * @param type   either {@code "Wind"} or {@code "Velocity"}
	 * @param world  {@link World} to pull our data from
	 * @param originX actor's bottom-left origin in pixels
	 * @param originY actor's bottom-left origin in pixels
	 * @param width  actor's width in pixels
	 * @param height actor's height in pixels
	 */
	public IndicatorActor(String type, World world, float originX, float originY, float width, float height) {
		this.type = type;
		this.world = world;
		posX = originX;
		posY = originY;
		this.width = width;
		this.height = height;

		font = Fonts.getFont12();
		String labelText = "";
		if (type.equals("Velocity")) {
			labelText = LocalText.lookup("ui.label.velocity");
		} else if (type.equals("Wind")) {
			labelText = LocalText.lookup("ui.label.wind");
		}
		// Label width plus two extra L's of spacing, measured once; draw ends the label this far
		// left of the dial.
		labelWidth = Util.getTextWidth(font, labelText+"LL", 0f);

		indicatorBackground = Skins.getGameAtlas().findRegion("indicatorbck");

		blueColor = new Color(0.27450982f, 0.45490196f, 0.7254902f, 1f);
		greenColor = new Color(0f, 1f, 0f, 1f);

		naWidth = Util.getTextWidth(font, "N/A", 0f);

		if (type.equals("Velocity") || type.equals("Wind")) {
			// With HudStage's indicator height of hunit * 0.5, the radius comes to 0.6 hunit.
			radius = 1.2f * height;
		}
		shapeRenderer = new ShapeRenderer();
		setPosition(originX, originY);
		setWidth(width);
		setHeight(height);
	}

	@Override
	public void act(float delta) {
		if (this.type.equals("Velocity")) {
			vector = world.getLander().getVelocity();
		} else if (this.type.equals("Wind")) {
			vector = world.getRandomOffset();
		}
		float yMagnitude = vector.y;
		float xMagnitude = vector.x;
		// Wind offsets are scaled by 100, so (0.03, 0.04) becomes (3, 4), giving magnitude 5 and
		// an angle of about 53.13 degrees.
		if (this.type.equals("Wind")) {
			yMagnitude *= 100;
			xMagnitude *= 100;
		}
		double distance = Vector2.dst(0, yMagnitude, xMagnitude, 0);
		angleDegrees = Math.atan2(yMagnitude, xMagnitude);
		angleDegrees = Math.toDegrees(angleDegrees);
		// Velocity angles turn by 180 degrees, so a velocity of (3, 4) points the arc at about
		// 233.13 degrees, opposite the motion.
		if (this.type.equals("Velocity")) {
			angleDegrees = angleDegrees + 180;
		}
		magnitude = (float) distance;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// posX and posY act as the dial centre: the background is a square of side 2 * radius + 6
		// centred on them.
		batch.draw(indicatorBackground,
				posX - radius - 3,
				posY - radius - 3,
				6 + radius * 2f,
				6 + radius * 2f);
		String labelText = "";
		if (this.type.equals("Velocity")) {
			labelText = LocalText.lookup("ui.label.velocity");
		} else if (this.type.equals("Wind")) {
			labelText = LocalText.lookup("ui.label.wind");
		}
		font.draw(batch, labelText, posX - labelWidth - radius/2, posY + font.getCapHeight() / 2);
		float horizontal = vector.x;
		float vertical = vector.y;
		// Both builders are reused every frame and emptied before appending.
		valueText.delete(0, valueText.length());
		verticalText.delete(0, verticalText.length());
		if (this.type.equals("Velocity") && world.getLander().hasVelocityTechOwned()) {
			// Velocity shows absolute components to one decimal, so a horizontal speed of -2.34
			// reads h:2.3 with the sign dropped.
			valueText.append(" h:").append(String.format("%.01f",Math.abs(horizontal)));
			font.draw(batch, valueText, posX + radius, posY + font.getCapHeight() * 1.5f);
			verticalText.append(" v:").append(String.format("%.01f",Math.abs(vertical)));
			font.draw(batch, verticalText, posX + radius, posY - font.getCapHeight() * .5f);
		} else if (this.type.equals("Velocity") && !world.getLander().hasVelocityTechOwned()) {
			valueText.append(" h:N/A");
			font.draw(batch, valueText, posX + radius, posY + font.getCapHeight() * 1.5f);
			verticalText.append(" v:N/A");
			font.draw(batch, verticalText, posX + radius, posY - font.getCapHeight() * .5f);
			// N/A is centred in the dial by shifting left half its measured width.
			font.draw(batch, "N/A", posX - naWidth / 2, posY + font.getCapHeight() / 2);
		}
		if (this.type.equals("Wind") && world.getLander().hasWindTechOwned()) {
			valueText.append(" "+String.format("%.01f",Math.abs(magnitude)));
			font.draw(batch, valueText, posX + radius, posY + font.getCapHeight() / 2);
		}
		if(this.type.equals("Wind") && !world.getLander().hasWindTechOwned()) {
			font.draw(batch, "N/A", posX + radius, posY + font
					.getCapHeight() / 2);
			font.draw(batch, "N/A", posX - naWidth / 2, posY + font.getCapHeight() / 2);
		}
	}

	public void drawGauge() {
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(blueColor);
		shapeRenderer.circle(posX, posY, radius);
		shapeRenderer.end();
		// Without the matching tech the dial stays a plain blue disc.
		if ((this.type.equals("Velocity") && world.getLander().hasVelocityTechOwned())
				|| (this.type.equals("Wind") && world.getLander().hasWindTechOwned())) {
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(greenColor);
			// The arc starts 2 * magnitude degrees before the angle and spans 4 * magnitude, so it
			// is centred on it: magnitude 5 at 53.13 covers 43.13 to 63.13 degrees.
			shapeRenderer.arc(
					posX,
					posY,
					radius,
					(float) angleDegrees - magnitude * 2,
					4 * magnitude);
			shapeRenderer.end();
		}
	}

	/**
	 * HudStage calls this on rebuild and disposal, since removing the actor does not release the
	 * renderer.
	 */
	public void dispose() {
		shapeRenderer.dispose();
	}
}
