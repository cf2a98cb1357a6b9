package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Returns from the contract panel to the main landing menu.
 */
class BackClickListener extends ClickListener {
	/** Owning menu stage. */
	final PadMenuStage owner;

	/**
	 * Creates the click listener for leaving the contract panel.
	 * 
	 * @param hostMenu menu containing the button
	 */
	BackClickListener(PadMenuStage hostMenu) {
		this.owner = hostMenu;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true claims the press, so this listener receives the touchUp that closes the
		// contract panel.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Runs on any release after a press, even one outside the button's bounds.
		owner.hideContract();
	}
}
