/*
 * On release, the engine tab makes the shop panel refresh the engine item grid and show it in the
 * scroll area.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class EngineTabListener extends InputListener {

    final ShopPanel panel;

    EngineTabListener(ShopPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch so that touchUp is delivered.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        panel.showGrid(panel.engineGrid);
    }
}
