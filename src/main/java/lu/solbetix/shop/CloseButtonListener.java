/*
 * Shows the close button's pressed drawable on touch-down, then restores the released one and asks
 * the shop dialog to hide the shop window on touch-up.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseButtonListener extends ClickListener {

    final ShopPanel panel;

    CloseButtonListener(ShopPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        panel.closeButton.setBackground(panel.closeDownImage.getDrawable());
        // Returning true claims the touch so that touchUp arrives.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        panel.closeButton.setBackground(panel.closeUpImage.getDrawable());
        panel.dialog.hideScreen();
    }
}
