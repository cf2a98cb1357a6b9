/*
 * Makes the main menu's leaderboard visible whenever the actor it listens to reports a change.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class LeaderboardChangeListener extends ChangeListener {

	final MainMenu menu;

	LeaderboardChangeListener(MainMenu menu) {
		this.menu=menu;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
			menu.setLeaderboardVisible(true);

	}
}
