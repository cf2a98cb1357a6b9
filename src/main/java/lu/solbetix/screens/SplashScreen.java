/*
 * Splash shown while assets load and the next GameScreen is built. The constructor queues a
 * SplashLoader that finishes loading, creates the GameScreen and switches to it after the required
 * delay, either directly or through a DelayedCheckTask. The package-private fields are the state
 * those helpers read and write. build() shows a plain splash image when the game is active,
 * otherwise a skin splash with a spinner and a random loading message.
 */
package lu.solbetix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.LanderGame;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;
import lu.solbetix.core.WorldSprites;
import lu.solbetix.level.World;
import lu.solbetix.ui.LoadingSpinner;
import lu.solbetix.world.Worlds;

/**
 * Plays the splash screen while the textures are loaded
 */
public class SplashScreen extends BaseScreen {

	/**
	 * Captured when the screen is created; SplashLoader measures elapsed time from here, e.g. 600
	 * ms elapsed against a 2000 ms delay schedules the switch in 1.4 s.
	 */
	final long startTime = System.currentTimeMillis();
	static long DEFAULT_SPLASH_MILLIS = 2 * 1000;
	static long SHORT_SPLASH_MILLIS = 1 * 1000;
	private Image splashImage;
	/**
	 * Set by SplashLoader to one of the two constants above before the wait is computed.
	 */
	long requiredDelay;
	private LoadingSpinner loadingBar;
	private Label loadingLabel;
	GameScreen gameScreen;
	World.GameMode mode;

	public SplashScreen(LanderGame game, World.GameMode mode) {
		super(game);
		this.mode = mode;

		// Runs the loader on the rendering thread at a later frame rather than inside this
		// constructor.
		Gdx.app.postRunnable(new SplashLoader(this, game));
	}

	@Override
	public void render(final float delta) {
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void build() {
		Stack container = new Stack();
		container.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// build() can run on each show(), so the stage is cleared to avoid stacking containers.
		stage.clear();
		if (game.isActive()) {
			splashImage = new Image(new Texture("textures/ludumiumsplash.png"));
			container.add(splashImage);
		} else {
			splashImage = new Image(Skins.getGameSkin(), "loadingsplash");
			// A quarter of Gdx.graphics.getWidth(); the label is padded a quarter of that from the bottom, e.g.
			// 1280 gives 320 and 80.
			float blockSize = Gdx.graphics.getWidth() / 4;

			loadingBar = new LoadingSpinner((TextureAtlas) game.getSkin().get("skin/gameskin.pack.atlas"));

			// Label
			Table labelTable = new Table();
			labelTable.bottom();
			labelTable.padBottom(blockSize / 4);
			loadingLabel = new Label(LocalText.randomLoadingMessage(), new Label.LabelStyle(Fonts.getFont30(), Color.WHITE));

			new WorldSprites(Worlds.getCurrentWorld(), false);

			labelTable.add(loadingLabel);
			container.add(splashImage);
			container.add(loadingBar);
			container.add(labelTable);
		}

		stage.addActor(container);

	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

}
