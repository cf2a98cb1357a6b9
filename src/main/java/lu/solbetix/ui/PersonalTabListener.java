/*
 * Switches the leaderboard to the personal tab when a touch on its button is released. That
 * rebuilds the stats and trophies tables and opens trophies first.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PersonalTabListener extends InputListener {

    final Leaderboard leaderboard;

    PersonalTabListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
        // Claiming the touch-down is what lets touchUp reach this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
        leaderboard.selectTab("personal");
    }
}
