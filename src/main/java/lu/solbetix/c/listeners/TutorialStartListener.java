/*
 * On touch release, turns off main menu input, hides its warning window and starts the tutorial
 * through the menu's game. touchDown returns true so the release arrives.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TutorialStartListener extends ClickListener {
	final MainMenu menu;
	
	TutorialStartListener(MainMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {		
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {	
		
		menu.inputEnabled = false;
		menu.setWarnWindowVisible(false);
		menu.game.startTutorial();
		
	}

}
