/*
 * Close button for the about window. touchDown swaps in the pressed background and claims the
 * touch, and touchUp restores the released background and hides the about window.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SwitchPanelTwoListener extends ClickListener {
    final MainMenu screen;

    SwitchPanelTwoListener(MainMenu s){
        screen = s;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        screen.aboutCloseButton.setBackground(screen.closeDownImage.getDrawable());
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {
        // The up image is restored first, so the button looks released when the about window opens
        // again.
        screen.aboutCloseButton.setBackground(screen.closeUpImage.getDrawable());
        screen.setAboutWindowVisible(false);
    }
}
