/*
 * HUD actor that draws the lander's coin total each frame with a coin icon to its left, reading
 * the total from the world on every draw.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.level.World;

public class CoinActor extends Actor {

	private World world;
	private BitmapFont font;
	private Color color;
	private float x;
	private float y;
	private Image coinIcon;
	private int iconSize;
	/**
	 * Cleared and refilled on each draw instead of building a new string each frame.
	 */
	StringBuilder text = new StringBuilder();

	public CoinActor(World world, HudStage hud, com.badlogic.gdx.math.Vector2 tileSize, int screenWidth, int screenHeight,
			int coinImageSize) {
		this.world = world;
		this.iconSize = coinImageSize;
		this.font = Fonts.getFont14();
		this.font.setColor(Color.WHITE);
		color = Color.GREEN;
		coinIcon = new Image(Skins.getGameSkin(), "coin");
		// The text is anchored two tiles in from the right edge and 0.6 of a tile below the top.
		x = screenWidth - tileSize.x * 2;
		y = screenHeight - (tileSize.y * .6f);
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The shown total is the delivery score plus the rewards of finished contracts.
		int coins = world.getLander().getScore() + world.getLander().getContractReward();
		text.delete(0, text.length());
		text.append(String.valueOf(coins));
		font.draw(batch, text, x, y);
		// The icon sits 1.2 icon widths left of the text and 1.25 cap heights below the text's y.
		coinIcon.setPosition(x - (iconSize * 1.2f), y - font.getCapHeight() - (font.getCapHeight() / 4));
		coinIcon.setSize(iconSize, iconSize);
		coinIcon.draw(batch, parentAlpha);

	}

}
