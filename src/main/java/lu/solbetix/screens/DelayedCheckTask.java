/*
 * Timer task that switches the game to the splash screen's prepared GameScreen once the splash
 * delay ends.
 */
package lu.solbetix.screens;

import com.badlogic.gdx.utils.Timer;

class DelayedCheckTask extends Timer.Task {
	final SplashLoader loader;
	
	DelayedCheckTask(SplashLoader loader) {
		this.loader = loader;
	}
	@Override
	public void run() {
		loader.game.setScreen(loader.splash.gameScreen);
		
	}
	
}
