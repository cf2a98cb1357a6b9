/*
 * Selects world3 on the panel when its map button is released, which refreshes the title,
 * description, status and action button.
 */
package lu.solbetix.ui.worldmap;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class World3Listener extends ClickListener {

    final WorldPanel panel;

    World3Listener( WorldPanel panel ){
        super();
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes scene2d deliver the matching touchUp here.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        panel.selectWorld("world3");

    }
}
