/*
 * Writes the checkbox's checked state to the "invertcontrols" preference on every change. The
 * dialog reads the same key to set the box's initial state.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import lu.solbetix.core.Prefs;

class InvertControlsListener extends ChangeListener {

    final TutorialDialog dialog;

    InvertControlsListener(TutorialDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Assumes the changed actor is the dialog's checkbox; the cast fails for any other actor
        // type.
        Prefs.putBoolean("invertcontrols", ((CheckBox) actor).isChecked());
    }
}
