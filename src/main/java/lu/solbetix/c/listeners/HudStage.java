/*
 * Builds and draws the heads-up display across the top of the screen from the World's state. The
 * constructor stores the viewport size and calls rebuildLayout, which sizes everything from pixels
 * per world unit and adds actors back to front, choosing a simulator set or a flight set. Each
 * frame, updateIndicators runs act and draw on the stage and then paints the velocity and wind
 * dials. draw adds scanlines in simulator mode.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

import lu.solbetix.level.World;
import lu.solbetix.core.Skins;

/**
 * Top-of-screen HUD. In simulator mode it holds the simulator title, the shop overlay and scanlines.
 * Otherwise it holds the map background, scenery, the hull and fuel bars, two indicators, the
 * coin counter, the contract display and the shop overlay.
 */
public class HudStage extends Stage {
	private CoinActor coinActor;
	private ContractActor contractActor;
	private SimulatorTitleActor simulatorTitle;
	private OverlayBar overlayBar;
	private ShopOverlay shopOverlay;
	String text = new String();
	private World world;
	private int width;
	private int height;
	/**
	 * Only the indicators are tracked, because each owns a ShapeRenderer that needs disposing and
	 * each needs drawGauge after the stage draw.
	 */
	private List<IndicatorActor> indicators;
	private Image background;
	private Image coinIcon;
	private ShapeRenderer shapeRenderer;

	public HudStage(World world, int w, int h) {
		this.world = world;
		this.width = w;
		this.height = h;
		indicators = new ArrayList<>();
		getViewport().update(w, h);
		background = new Image(Skins.getGameSkin(), "mapbackground");
		coinIcon = new Image(Skins.getGameSkin(), "coin");
		this.shapeRenderer = new ShapeRenderer();
		rebuildLayout();
	}

	public void rebuildLayout() {
		// Removes every actor and indicator, so each call rebuilds the whole HUD instead of
		// stacking a second copy.
		clear();
		for (IndicatorActor indicator : indicators) {
			indicator.dispose();
		}
		indicators.clear();

		// em only picks the OverlayBar texture; the actor set below is chosen by isSimulator.
		boolean em = this.world.getMode().equals(World.GameMode.SIMULATOR);
		// wunit and hunit are pixels per world unit on each axis; every size below is a multiple
		// of them, so the HUD scales with the viewport.
		float wunit = width / this.world.getWorldWidth();
		float hunit = height / this.world.getWorldHeight();
		float menuButtonSize = wunit * World.getTopMargin();
		float coinsize = wunit * 4;
		float gaugeHeight = hunit * 1.3f;
		float menuButtonY = height - menuButtonSize / 2 - gaugeHeight / 2;
		float indicatorY = height - menuButtonSize / 2;
		float indicatorSize = wunit * 2;
		float indicatorHeight = hunit * 0.5f;
		float pad = width / 100;
		float buttonStartX = coinsize + 2 * pad;
		// Added first, so it lies behind every HUD actor added after it.
		overlayBar = new OverlayBar(width, height, menuButtonSize, em);
		addActor(overlayBar);
		float horizonWidth = wunit * 2;
		float horizonHeight = hunit * 1.5f;
		float objwidth = 0.05f * horizonHeight;
		int hudScale = (int) (objwidth * 2.5f);
		float hudX = wunit / 2 - hudScale / 2;
		float hudY = height - horizonHeight + hudScale * 1.1f;
		background.setPosition(hudX, hudY);
		// Narrower screens get a wider background: 1600x1200 has ratio 1.33 and uses the 4.4
		// factor, while 1920x1080 has 1.78 and uses 3.6.
		if ((float) width / height < 1.7) {
			background.setWidth(horizonWidth + hudScale * 4.4f);
			background.setHeight(horizonHeight / 2 + hudScale * 1.8f);
		} else {
			background.setWidth(horizonWidth + hudScale * 3.6f);
			background.setHeight(horizonHeight / 2 + hudScale * 1.8f);
		}
		if (!this.world.isSimulator()) {
			addActor(background);
			addActor(new DistanceActor(world, this, new Vector2(wunit, hunit), (width / 2 - (width / 4) - pad * 12), width, height));
			StatusBar hullBar = new StatusBar("Hull", world, buttonStartX + 2 * pad, menuButtonY, coinsize, gaugeHeight);
			addActor(hullBar);
			StatusBar fuelBar = new StatusBar("Fuel", world, hullBar.getX() + coinsize + pad, menuButtonY, coinsize,
					gaugeHeight);
			addActor(fuelBar);
			IndicatorActor velIndicator = new IndicatorActor("Velocity", world, fuelBar.getRight() + coinsize / 2 + 3 * pad, indicatorY, indicatorSize, indicatorHeight);
			addActor(velIndicator);
			indicators.add(velIndicator);
			IndicatorActor windIndicator = new IndicatorActor("Wind", world,velIndicator.getRight() + wunit * 2.5f - 2 * pad, indicatorY, indicatorSize, indicatorHeight);
			addActor(windIndicator);
			indicators.add(windIndicator);
			coinActor = new CoinActor(world, this, new Vector2(wunit, hunit), width, height, (int) (gaugeHeight / 2.5f));
			addActor(coinActor);
			contractActor = new ContractActor(world, wunit * 0.5f, menuButtonY);
			addActor(contractActor);
			// Both modes add a shop overlay last, so it draws above the other HUD actors, 2.2
			// menu-button heights below the top edge.
			shopOverlay = new ShopOverlay(world, null, 0f, height - 2.2f * menuButtonSize);
			addActor(shopOverlay);
		}
		if (this.world.isSimulator()) {
			simulatorTitle = new SimulatorTitleActor(world, this, new Vector2(wunit, hunit), width, height);
			addActor(simulatorTitle);
			shopOverlay = new ShopOverlay(world, null, 0f, height - 2.2f * menuButtonSize);
			addActor(shopOverlay);
		}
	}

	/**
	 * Runs the whole HUD frame: the dials read the angle and magnitude act has just computed, and
	 * drawGauge opens its own ShapeRenderer only after the stage batch has ended.
	 */
	public void updateIndicators() {
		act(Gdx.graphics.getDeltaTime());
		draw();
		for (int i = 0; i < indicators.size(); ++i) {
			indicators.get(i).drawGauge();
		}
	}

	@Override
	public void draw() {
		// Actors draw first so the black lines land on top; at a height of 1080 the spacing is 4,
		// giving 270 lines.
		super.draw();
		int availableHeight = Gdx.graphics.getHeight();
		int scanlineDivisor = 240;
		// at least one pixel apart, so the loop always advances
		int scanlineSpacing = Math.max(1, availableHeight / scanlineDivisor);
		if(this.world.isSimulator()) {
		shapeRenderer.setAutoShapeType(true);
		shapeRenderer.begin();
		shapeRenderer.setColor(Color.BLACK);
		for (int scanY = 0; scanY < availableHeight; scanY += scanlineSpacing) {
		shapeRenderer.line(0, scanY, Gdx.graphics.getWidth(), scanY);
		}
		shapeRenderer.end();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		shapeRenderer.dispose();
		// Stage.dispose does not release the indicators' ShapeRenderers, so each is released here.
		for (IndicatorActor indicator : indicators) {
			indicator.dispose();
		}
	}

	/**
	 * Assigned only by the non-simulator branch of rebuildLayout.
	 */
	public ContractActor getContractActor() {
		return contractActor;
	}
}
