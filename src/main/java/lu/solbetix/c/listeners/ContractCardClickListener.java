/*
 * Forwards touches to its ContractCard. Touch down shows the pressed look and claims the touch, so
 * touch up reaches the card, which then releases and accepts the contract.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ContractCardClickListener extends ClickListener {

	final ContractCard card;

	ContractCardClickListener(ContractCard card) {
		this.card = card;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		card.press();
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		card.release();
	}

}
