package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ChangeResetListener extends ChangeListener {
    final MainMenu screen;

    ChangeResetListener(MainMenu s){
        screen = s;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // reset map
        screen.mapWindow.selectCurrentWorld();

        // The map is reset first, so it opens on the current world.
        screen.setMapWindowVisible(true);
    }
}
