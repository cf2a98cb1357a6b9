/*
 * Hides the main menu's callsign-saved confirmation whenever the actor it listens to fires a
 * change event.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CallsignSavedListener extends ChangeListener {

	final MainMenu menu;

	CallsignSavedListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		menu.callsignSaved.setVisible(false);
	}
}
