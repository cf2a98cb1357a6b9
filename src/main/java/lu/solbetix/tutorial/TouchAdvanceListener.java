/*
 * Advances the tutorial stage by one step on each touch-down it receives. It claims the touch by
 * returning true.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchAdvanceListener extends InputListener {

    final TutorialStage stage;

    TouchAdvanceListener(TutorialStage stage) {
        super();
        this.stage = stage;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        stage.advanceStep();
        return true;
    }
}
