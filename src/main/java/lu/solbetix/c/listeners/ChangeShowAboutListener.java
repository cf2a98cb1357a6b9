/*
 * Change listener that makes the main menu's about window visible whenever the actor it is
 * attached to fires a change event.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ChangeShowAboutListener extends ChangeListener {
    final MainMenu screen;

    ChangeShowAboutListener(MainMenu s) {
        screen = s;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        screen.setAboutWindowVisible(true);
    }
}
