/*
 * Switches the leaderboard to the national tab when a touch on its button is released. That checks
 * the tab and rebuilds the scroll pane content.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class NationalTabListener extends InputListener {

    final Leaderboard leaderboard;

    NationalTabListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
        // Claiming the touch-down is what lets touchUp reach this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
        leaderboard.selectTab("national");
    }
}
