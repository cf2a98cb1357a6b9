/*
 * HUD actor that shows the lander's active contract as one item icon per remaining day, and
 * briefly shows a completion message with a particle burst once a contract is finished. act polls
 * the lander for the contract and the completion flag and advances the effect. draw renders from
 * those cached values. The timer is held at zero while a contract is active, so the completion
 * message lasts about two seconds from the first frame without one.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.craft.Contract;
import lu.solbetix.level.World;

public class ContractActor extends Actor {
	
	private Contract contract;
	private boolean completed;
	private boolean completedShown=false;
	private float x;
	private float y;
	private World world;
	private BitmapFont font;
	private float lineHeight;
	private ParticleEffect effect;
	private TextureRegion iconRegion;
	private float timer;

	public ContractActor(World world, float x, float y) {
		this.x = x;
		this.y = y;
		this.world = world;
		font = Fonts.getFont20();
		lineHeight = font.getCapHeight() * 1.5f;
		String worldId=world.getWorldName();
		// World names other than world1 to world4 keep the default item region.
		String itemRegion="defaultitem";
		if (worldId.equals("world1")) {
			itemRegion="hammer";
		}
		else if (worldId.equals("world2")) {
			itemRegion="droid";
		}
		else if (worldId.equals("world3")) {
			itemRegion="flag";
		}
		else if (worldId.equals("world4")) {
			itemRegion="envelope";
		}

		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particles/contract.p"), Gdx.files.internal("particles/"));

		iconRegion = Skins.getGameAtlas().findRegion(itemRegion);
		timer = 0f;
	}

	@Override
	public void act(float delta) {
		timer += delta;
		contract = world.getLander().getActiveContract();
		completed = world.getLander().hasFinishedContract();
		effect.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		effect.draw(batch);
		if (contract != null) {
			timer = 0f;
			
			
			// One item icon per remaining day of the contract
			for (int i = 0; i < contract.getDaysLeft(); i++) {
				TextureRegion region = iconRegion;
				// Icons step one line height apart. With the extra half line height added in the
				// draw call, day i starts at x plus (i + 0.5) line heights, two line heights below
				// y.
				float regionX = x + (i * (lineHeight));
				float regionY = y - (lineHeight * 2);
				float regionWidth = lineHeight ;
				float regionHeight = lineHeight ;
				batch.draw(region, regionX + lineHeight / 2, regionY, regionWidth, regionHeight);

			}
		}
		else if (completed) {
			if (timer < 2f) {

				font.draw(batch, "Contract completed!", x, y - (font.getCapHeight() * 1.5f));
				// The burst starts once per completed contract, so it plays out.
				if (!completedShown) {
					effect.setPosition(x, y - (font.getCapHeight() * 1.5f));
					effect.start();
					completedShown = true;
				}
			}
			else {
				// After two seconds the flags reset, and allowCompletion lets the effect finish
				// its current particles instead of cutting them off.
				completed = false;
				completedShown = false;
				effect.allowCompletion();

			}
		}		

	}

	public ParticleEffect getEffect() {
		return effect;
	}

}
