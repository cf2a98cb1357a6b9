/*
 * Play screen that builds a 24 by 14 World for the given mode and current world, plus a
 * GameRenderer of the same size. Each frame it polls the input controller and lets the renderer
 * draw. Input goes through one InputMultiplexer whose processor list is rebuilt by show() and
 * refresh(): tutorial, game overlays and controls while playing, or the main menu otherwise.
 * release(), not dispose(), tears down the renderer and world.
 */
package lu.solbetix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;

import lu.solbetix.LanderGame;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;
import lu.solbetix.physics.InputController;
import lu.solbetix.world.Worlds;

/**
 * Creates the World model and the GameRenderer to display it.
 */

public class GameScreen implements Screen {

	public enum GameState {
		RUNNING, PAUSED, OVER, MENU
	}

	private InputController inputController;

	private InputMultiplexer inputs = new InputMultiplexer();
	private Array<InputProcessor> processors = new Array<InputProcessor>();
	private float accumulator = 0;
	private int fps = Gdx.graphics.getDisplayMode().refreshRate;
	private LanderGame game;
	private World.GameMode mode;
	private World world;
	private GameRenderer worldRenderer;

	public GameScreen(LanderGame game, World.GameMode mode) {
		this.game = game;
		this.mode = mode;
		// A reported refresh rate of 0 falls back to 60.
		if (fps == 0) {
			fps = 60;
		}
		world = new World(mode, Worlds.getCurrentWorld(), 24.0f, 14.0f);
		worldRenderer = new GameRenderer(game, world, 24.0f, 14.0f);
		System.out.println("new gamescreen");
	}

	@Override
	public void show() {
		if (game.getMainMenu().isMenuOpen()) {
			rebuildActors(false);
		} else {
			rebuildActors(true);
		}
		// With the game marked inactive, SplashLoader picks the short delay and SplashScreen
		// builds the loading layout on later loads.
		game.setActive(false);
	}

	public void rebuildActors(boolean isPlaying) {
		processors.clear();
		// Replaces the instance used by render() and setInvertControls(), so state set on the old
		// one does not carry over.
		inputController = new InputController(world);

		// The multiplexer offers events in list order, so the tutorial stage gets first pick when
		// it is present and either the renderer is not RUNNING or the tutorial is done.
		if (world.getTutorialStage() != null && (worldRenderer.getState() != GameState.RUNNING || world.getTutorialStage().getCompleted())) {
			processors.add(worldRenderer.getTutorialStage());
		}
		if (isPlaying) {
			if (world.isSimulator()) {
				processors.add(worldRenderer.getSimulatorStage());
			} else {
				processors.add(worldRenderer.getGameOverStage());
				processors.add(worldRenderer.getPadMenuStage());
			}
			processors.add(inputController);
		} else {
			processors.add(game.getMainMenu());
		}
		inputs.setProcessors(processors);
		Gdx.input.setInputProcessor(inputs);
	}

	@Override
	public void render(final float delta) {
		// inputController is created only in rebuildActors, so show() or refresh() must run before
		// the first render.
		inputController.update();
		worldRenderer.render(delta);
	}

	@Override
	public void resize(final int width, final int height) {
	}

	public void refresh(boolean isPlaying) {
		rebuildActors(isPlaying);
	}

	public void setInvertControls(boolean inverted) {
		inputController.setInvertControls(inverted);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * SplashLoader calls this on the old screen before building a new one; afterwards world and
	 * worldRenderer are null.
	 */
	public void release() {
		System.out.println("dispose");
		worldRenderer.dispose();
		worldRenderer = null;
		world.clearWorld();
		world = null;
		inputs.clear();
		processors.clear();
	}

	public World getWorld() {
		return world;
	}

	public GameRenderer getWorldRenderer() {
		return worldRenderer;
	}

}
