/*
 * When the actor this listener is added to is released, it calls goBack on the ResultStage;
 * touchDown claims the touch so that touchUp arrives here.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResultBackListener extends ClickListener {

	/**
	 * The stage whose goBack runs on release, set once at construction.
	 */
	final ResultStage stage;

	ResultBackListener(ResultStage stage) {
		this.stage = stage;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

		// Returning true claims the touch so that touchUp is delivered to this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// touchUp is overridden without calling super, so this fires on any release, even outside
		// the button.
		stage.goBack();

	}

}
