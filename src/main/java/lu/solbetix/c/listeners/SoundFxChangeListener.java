/*
 * Stores the checkbox's state under the "soundfx" preference and turns the main menu's sound
 * effects on or off to match. The actor must be a CheckBox, or the casts fail.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import lu.solbetix.core.Prefs;

class SoundFxChangeListener extends ChangeListener {

	final MainMenu menu;

	SoundFxChangeListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		Prefs.putBoolean("soundfx", ((CheckBox) actor).isChecked());
		
		if (((CheckBox) actor).isChecked()) {
			menu.setFxEnabled(true);
		} else {
			menu.setFxEnabled(false);
		}
	}
}
