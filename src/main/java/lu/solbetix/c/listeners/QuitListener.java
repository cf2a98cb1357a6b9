/*
 * Ends the application on a completed click by calling Gdx.app.exit, which schedules libGDX to
 * shut the application down.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class QuitListener extends ClickListener {
    final MainMenu screen;

    QuitListener(MainMenu menu) {
        this.screen = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Gdx.app.exit();
    }
}
