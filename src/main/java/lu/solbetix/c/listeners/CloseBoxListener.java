/*
 * Click listener that hides the main menu's exit window once a click completes on the actor it is
 * attached to.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseBoxListener extends ClickListener {
    final MainMenu screen;

    CloseBoxListener(MainMenu s){
        screen = s;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.exitWindow.setVisible(false);
    }

}
