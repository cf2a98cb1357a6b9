/*
 * Shows the menu's configuration window whenever its actor fires a ChangeEvent, by calling
 * setConfigWindowVisible(true) on the stored menu.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class OptionChangeListener
        extends ChangeListener {
    final MainMenu screen;

    OptionChangeListener(MainMenu menu) {
        this.screen = menu;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        screen.setConfigWindowVisible(true);
    }
}
