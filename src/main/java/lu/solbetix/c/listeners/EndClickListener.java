/*
 * Forwards a finished touch on the pad menu's land button to the owning PadMenuStage, which sets
 * the game state to OVER and ends the mission.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EndClickListener extends ClickListener {
	final PadMenuStage owner;

	EndClickListener(PadMenuStage owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		owner.leaveGame();
	}
}
