/*
 * Close button for the config window. touchDown swaps in the pressed background and claims the
 * touch, and touchUp restores the released background and hides the config window.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// close button for config window
class SwitchPanelOneListener extends ClickListener {
    final MainMenu screen;

    SwitchPanelOneListener(MainMenu s){
        screen = s;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        screen.configCloseButton.setBackground(screen.closeDownImage.getDrawable());
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {
        // The up image is restored before hiding, so the button is not left pressed when the
        // window opens again.
        screen.configCloseButton.setBackground(screen.closeUpImage.getDrawable());
        screen.setConfigWindowVisible(false);
    }

}
