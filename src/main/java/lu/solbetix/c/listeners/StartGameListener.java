/*
 * Click listener for starting the simulator. On touchUp, the game starts only when the
 * tutorialdone preference is set and the trimmed username has at least six characters. Without the
 * tutorial the warning window is shown, and with a short name the info window is shown.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lu.solbetix.core.Prefs;

// start game listener
class StartGameListener extends ClickListener {
    final MainMenu screen;

    StartGameListener(MainMenu s){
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
            if(Prefs.getBoolean("tutorialdone")){
                // show info window if the username is too short
                if(Prefs.getUsername().trim().length() < 6){
                    // Trimming comes first, so surrounding spaces do not count: "  abc " counts as
                    // 3 characters and opens the info window.
                    screen.setInfoWindowVisible(true);
                }else {
                    // start game
                    screen.inputEnabled = false;
                    // Menu input is turned off just before the simulator starts.
                    screen.game.startSimulator();
                }
            }else{
                screen.setWarnWindowVisible(true);
            }
        }else{
            screen.setWarnWindowVisible(true);

        }
    }

}
