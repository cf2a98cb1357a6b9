package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonClickListener extends ClickListener {

    final ButtonStack button;

    ButtonClickListener(ButtonStack button) {
        this.button = button;
    }

    /**
     * Event is fired when button is pressed
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
            int button1) {
        // Returning true claims the touch so that touchUp is delivered. super is not called, so
        // ClickListener's own pressed and clicked tracking does not run.
        button.hideUpImage();
        return true;
    }

    /**
     * Event is fired when button is released
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
            int button1) {
        button.showUpImage();
    }
}
