/*
 * HUD actor for the simulator that draws the centred title, the stored record and the best
 * distance reached so far in this run. The best distance only grows, updated in draw from the
 * lander's x. While it stays below the record it is labelled as the score. Once it equals or
 * passes the record it is labelled as a new record, drawn a tile further left.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Locale;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;
import lu.solbetix.level.World;

public class SimulatorTitleActor extends Actor {

	private World world;
	private BitmapFont titleFont;
	private BitmapFont outlineFont;
	private BitmapFont bodyFont;
	private String title;
	private float bestDistance = 0f;
	private float record;
	private float scoreX;
	private float recordX;
	private float newRecordX;
	private float rowY;
	private float titleX;
	private float titleY;
	private String recordText;

	public SimulatorTitleActor(World world, HudStage hud, com.badlogic.gdx.math.Vector2 tileSize, int screenWidth,
			int screenHeight) {
		this.world = world;
		titleFont = Fonts.getFont24();
		outlineFont = Fonts.getOutlineFont30();
		bodyFont = Fonts.getFont20();
		titleFont.setColor(0.1882352941f, 0.4078431373f, 0.3137254902f, 1f);
		outlineFont.setColor(0.1882352941f, 0.4078431373f, 0.3137254902f, 1f);
		bodyFont.setColor(0.1882352941f, 0.4078431373f, 0.3137254902f, 1f);
		title = LocalText.lookup("ui.label.simulator.title");
		// The record is read once here, so the record text stays fixed for the run even after it
		// is beaten.
		record = Prefs.getRecord();
		recordText = LocalText.lookup("ui.label.current.record") + ": " + String.format(Locale.US, "%.0f", record);

		scoreX = screenWidth - tileSize.x * 6;
		newRecordX = screenWidth - tileSize.x * 7;
		recordX = tileSize.x * .5f;
		rowY = screenHeight - (tileSize.y * .5f);
		float titleWidth = Util.getTextWidth(outlineFont, title, 0);
		// Centres the title. On a screen 1000 wide with a title 300 wide, titleX is 500 − 150 =
		// 350. screenWidth / 2 uses int division.
		titleX = (screenWidth / 2) - (titleWidth / 2);
		titleY = screenHeight - (tileSize.y * .4f);
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float currentDistance = world.getLander().getPosition().x;
		if (currentDistance > bestDistance) {
			this.bestDistance = currentDistance;
		}
		if (bestDistance < record) {
			String s = LocalText.lookup("ui.label.score") + ": " + String.format(Locale.US, "%.0f", bestDistance);
			bodyFont.draw(batch, s, scoreX, rowY);
		}
		else {
			String s = LocalText.lookup("ui.label.new.record") + ": " + String.format(Locale.US, "%.0f", bestDistance);
			bodyFont.draw(batch, s, newRecordX, rowY);
		}
		bodyFont.draw(batch, recordText, recordX, rowY);
		outlineFont.draw(batch, title, titleX, titleY);
	}

}
