/*
 * Change listener that makes the main menu's shop window visible whenever the actor it is attached
 * to fires a change event.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ChangeShowShopListener extends ChangeListener {
    final MainMenu screen;

    ChangeShowShopListener(MainMenu s) {
        screen = s;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        screen.setShopWindowVisible(true);
    }
}
