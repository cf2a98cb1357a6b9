/*
 * Shows the stats table when a touch on its sub-tab button is released. That table is the one
 * built by the latest buildPersonalTable call.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class StatsTabListener extends InputListener {

    final Leaderboard leaderboard;

    StatsTabListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
        // Claiming the touch-down is what lets touchUp reach this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
        leaderboard.selectSubTab("stats");
    }
}
