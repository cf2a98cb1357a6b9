/*
 * Input listener for the today tab. touchDown returns true so that the touchUp of the same touch
 * arrives here, and touchUp asks the Leaderboard to select the today tab.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// implementation classes
class TodaySelectListener extends InputListener {
    final Leaderboard screen;

    TodaySelectListener(Leaderboard l){
        screen = l;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {

        screen.selectTab("today");
    }
}
