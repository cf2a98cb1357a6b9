/*
 * On release, the techs tab makes the shop panel refresh the tech item grid and show it in the
 * scroll area.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TechTabListener extends InputListener {

    final ShopPanel panel;

    TechTabListener(ShopPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Accepting the touch-down is what lets the release arrive.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        panel.showGrid(panel.techGrid);
    }
}
