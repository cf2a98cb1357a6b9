/*
 * Saves the trimmed callsign from the main menu's field when a touch is released, then shows
 * either the saved confirmation or the length note and hides the other.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lu.solbetix.core.Prefs;

class CallsignSaveListener extends ClickListener {

	final MainMenu menu;

	CallsignSaveListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true claims the touch, so touchUp is delivered for it.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		// The callsign must have at least six characters after trimming. "abcdef" saves, while
		// " abc " shows the note.
		if (menu.callsignField.getText().trim().length() > 5) {
			// Only the trimmed text is stored. On success the onscreen keyboard is also closed.
			Prefs.setUsername(menu.callsignField.getText().trim());
			menu.callsignSaved.setVisible(true);
			menu.callsignNote.setVisible(false);
			Gdx.input.setOnscreenKeyboardVisible(false);
		}
		else {
			menu.callsignNote.setVisible(true);
			menu.callsignSaved.setVisible(false);
		}
	}
}
