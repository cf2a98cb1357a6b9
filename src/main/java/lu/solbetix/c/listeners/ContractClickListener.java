/*
 * Forwards a finished touch on the pad menu's contract button to the owning PadMenuStage, which
 * switches into contract mode and rebuilds its window.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ContractClickListener extends ClickListener {
	final PadMenuStage owner;

	ContractClickListener(PadMenuStage owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		owner.showContract();
	}
}
