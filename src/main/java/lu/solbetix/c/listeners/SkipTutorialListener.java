/*
 * Click listener for skipping the tutorial. touchDown claims the touch, and touchUp checks the
 * tutorialdone preference.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lu.solbetix.core.Prefs;

class SkipTutorialListener extends ClickListener {
    final MainMenu screen;

    SkipTutorialListener(MainMenu s){
        screen = s;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {

        // show warning if tutorial not done
        if(Prefs.getBoolean("tutorialdone")){
            // When the tutorial is recorded as done, only menu input is turned off here. Otherwise
            // the warning window is shown and input stays enabled.
            screen.inputEnabled = false;

        }else {
            // show warning if tutorial not started
            screen.setWarnWindowVisible(true);

        }
    }
}
