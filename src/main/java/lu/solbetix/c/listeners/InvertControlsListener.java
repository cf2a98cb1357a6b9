/*
 * Change listener for the invert-controls checkbox. It saves the checked state under the
 * invertcontrols preference and passes the same state to the running game straight away. The actor
 * must be a CheckBox for the cast to work.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import lu.solbetix.core.Prefs;

class InvertControlsListener extends ChangeListener {
    final MainMenu screen;

    InvertControlsListener(MainMenu s){
        screen = s;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // set preferences
        Prefs.putBoolean("invertcontrols", ((CheckBox)actor).isChecked());

        screen.game.setInvertControls(((CheckBox)actor).isChecked());
    }
}
