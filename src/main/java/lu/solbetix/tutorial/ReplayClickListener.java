/*
 * On release of the replay button, writes the dialog's own tutorial id as the "tutorial"
 * preference, then asks the game to start a tutorial.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReplayClickListener extends ClickListener {

    final TutorialDialog dialog;

    ReplayClickListener(TutorialDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Claiming touchDown is what makes touchUp fire.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        TutorialStage.saveTutorial(dialog.tutorialId);
        dialog.game.startTutorial();
    }
}
