package lu.solbetix.screens;

import com.badlogic.gdx.utils.Timer;

import lu.solbetix.LanderGame;

/**
 * Prepares textures, skin and the GameScreen, then switches once the splash has shown for at least
 * requiredDelay ms.
 */
class SplashLoader implements Runnable {

	final SplashScreen splash;
	final LanderGame game;

	SplashLoader(SplashScreen splash, LanderGame game) {
		this.splash = splash;
		this.game = game;
	}

	@Override
	public void run() {
		game.getTextures().finishLoading(); // Init textures
		game.getSkin().finishLoading(); // Init skin
		// The previous GameScreen is released before a new GameScreen replaces it.
		if (game.getGameScreen() != null) {
			game.getGameScreen().release(); // dispose old screen
			System.gc();
		}
		// At most one GameScreen per splash, and only once textures and skin report loaded.
		if (splash.gameScreen == null && game.getTextures().isFinished()
				&& game.getSkin().isFinished()) {
			splash.gameScreen = new GameScreen(game, splash.mode);
			game.setGameScreen(splash.gameScreen);
		}

		if (game.isActive()) {
			splash.requiredDelay = SplashScreen.DEFAULT_SPLASH_MILLIS;
		} else {
			splash.requiredDelay = SplashScreen.SHORT_SPLASH_MILLIS;
		}
		long currentTime = System.currentTimeMillis();
		long diff = currentTime - splash.startTime;
		// wait if necessary
		if (diff < splash.requiredDelay) {
			// Remaining wait in seconds, e.g. 2000 ms required and 350 elapsed gives 1.65.
			Timer.schedule(new DelayedCheckTask(this),
					(splash.requiredDelay - diff) / 1000f);
		} else {
			// switch to gameScreen
			game.setScreen(splash.gameScreen);
		}
	}

}
