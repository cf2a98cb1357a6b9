/*
 * Closes the end-of-tutorial dialog when its back or done button is released. On a successful run
 * it first records the next tutorial id, and in every case it then returns to the menu.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {

    final TutorialDialog dialog;

    CloseClickListener(TutorialDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, which scene2d requires before it delivers the matching
        // touchUp.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if(dialog.success && !dialog.lastStep) {
            dialog.nextTutorial();
            dialog.dismiss();
        }
        else if(dialog.success && dialog.lastStep) {
            dialog.nextTutorial();
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
