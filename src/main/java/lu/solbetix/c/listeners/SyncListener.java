/*
 * Change listener that stores the attached CheckBox's checked state under the sync preference. It
 * only saves the setting and changes nothing else on the menu.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import lu.solbetix.core.Prefs;

class SyncListener extends ChangeListener {
    final MainMenu screen;

    SyncListener(MainMenu s){
        screen = s;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {


        // set preferences
        Prefs.putBoolean("sync", ((CheckBox)actor).isChecked());

    }
}
