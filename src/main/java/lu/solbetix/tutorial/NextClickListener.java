/*
 * On release of the dialog's next button, stores the following tutorial id as the "tutorial"
 * preference, then asks the game to start a tutorial.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextClickListener extends ClickListener {

    final TutorialDialog dialog;

    NextClickListener(TutorialDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The id is saved before startTutorial is called.
        dialog.nextTutorial();
        dialog.game.startTutorial();
    }
}
