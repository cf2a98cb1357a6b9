package lu.solbetix;

import com.badlogic.gdx.Gdx;

/**
 * Hands the asset loading over to the application once the game starts.
 */
class GameStarter implements Runnable {
    final LanderGame game;

    /**
     * The game is kept only so AssetLoader can reach it through this starter.
     */
    GameStarter(LanderGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        Gdx.app.postRunnable(new AssetLoader(this));
    }
}
