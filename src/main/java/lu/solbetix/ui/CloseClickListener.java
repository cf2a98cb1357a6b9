/*
 * Drives the leaderboard's close button. Pressing it swaps the background to the pressed image;
 * releasing restores the normal image and hides the panel through Leaderboard.close.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {

    final Leaderboard leaderboard;

    CloseClickListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
        leaderboard.closeButton.setBackground(leaderboard.closeDownImage.getDrawable());
        // Returning true makes scene2d send the matching touchUp to this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
        leaderboard.closeButton.setBackground(leaderboard.closeUpImage.getDrawable());
        leaderboard.close();
    }
}
