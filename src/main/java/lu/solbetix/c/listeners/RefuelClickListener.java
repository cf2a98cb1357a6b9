/*
 * Forwards a finished touch on the pad menu's refuel button to PadMenuStage.refuel, which fills
 * the tank only when the lander's score exceeds the price.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RefuelClickListener extends ClickListener {
	final PadMenuStage owner;

	RefuelClickListener(PadMenuStage owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		owner.refuel();
	}
}
