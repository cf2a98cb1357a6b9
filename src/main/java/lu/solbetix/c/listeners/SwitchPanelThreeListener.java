/*
 * Close button for the warning window. touchDown swaps in the pressed background and claims the
 * touch, and touchUp restores the released background and hides the warning window.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// close button for warn window
class SwitchPanelThreeListener extends ClickListener {
    final MainMenu screen;

    SwitchPanelThreeListener(MainMenu s){
        screen = s;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        screen.warnCloseButton.setBackground(screen.closeDownImage.getDrawable());
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {
        // The up image is restored before hiding, so the button is not left pressed when the
        // warning shows again.
        screen.warnCloseButton.setBackground(screen.closeUpImage.getDrawable());
        screen.setWarnWindowVisible(false);
    }

}
