/*
 * Click listener for the game-over again button. touchDown returns true so that scene2d sends the
 * matching touchUp here, and touchUp asks the owning GameOverStage to restart the level.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AgainButtonListener extends ClickListener {
    final GameOverStage stage;

    AgainButtonListener(GameOverStage s){
        stage = s;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {

        stage.restartLevel();
    }
}
