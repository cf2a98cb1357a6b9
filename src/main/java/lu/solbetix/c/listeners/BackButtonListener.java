/*
 * Click listener for the game-over back button. Returning true from touchDown makes scene2d route
 * the matching touchUp here, and touchUp calls GameOverStage.goHome so the game shows the main
 * menu.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackButtonListener extends ClickListener {
        final GameOverStage stage;

        BackButtonListener(GameOverStage s) {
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

            stage.goHome();
        }
    }
