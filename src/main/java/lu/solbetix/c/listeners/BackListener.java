/*
 * Returns to the main menu when a press on its actor is released: touchDown claims the touch so
 * touchUp arrives, and touchUp calls showMainMenu on the stored menu's game.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackListener
        extends ClickListener {
    final MainMenu screen;

    BackListener(MainMenu menu) {
        this.screen = menu;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // go back to the MainMenu
        screen.game.showMainMenu();
    }
}
