/*
 * Claims each touch-down on the scroll pane it is attached to by returning true, so the touch
 * counts as handled; it defines no release handling.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ScrollTouchBlocker extends InputListener {

    final Leaderboard leaderboard;

    ScrollTouchBlocker(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
}
