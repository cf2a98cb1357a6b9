/*
 * Opens the leaderboard from the main menu and checks its personal tab: which trophy rows show the
 * won icon and what the stats rows show. Preferences are written before opening so the board reads
 * them. The second test changes state while the board is closed and checks that reopening shows
 * that change and starts back on the trophies tab. The helpers find rows and values by localized
 * label text and by the identity of the skin's trophy drawable.
 */
package lu.solbetix.ui;

import static lu.solbetix.GameHarness.find;
import static lu.solbetix.GameHarness.side;
import static lu.solbetix.GameHarness.tap;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.trophies.TrophyManager;

/** The leaderboard's personal tab: the trophies won and the player's stats. */
public class LeaderboardTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        harness.exit();
    }

    private Leaderboard open(MainMenu menu) {
        Button rank = harness.call(() -> side(menu, "leaderboard"));
        // The tap waits until the right edge of the button's grandparent is at or left of 1280.
        harness.waitFor("the side panel", () -> rank.getParent().getParent().getX() + rank.getParent().getParent().getWidth() <= 1280);
        harness.run(() -> tap(rank));
        // The board is looked up by its actor name.
        return harness.call(() -> menu.getRoot().findActor("leaderboard"));
    }

    /** Whether the trophy's row shows the won trophy rather than the locked one. */
    private static boolean won(Leaderboard board, String trophy) {
        String name = TrophyManager.getTrophy(trophy).getName();
        // The row is the AchievementRow containing a label with the trophy's name.
        AchievementRow row = find(board, AchievementRow.class, r -> find(r, Label.class, l -> l.getText().toString().equals(name)) != null);
        // The comparison is by identity with the skin's trophy drawable, and the icon must be the
        // row's first child.
        return ((Image) row.getChildren().first()).getDrawable() == Skins.getGameSkin().getDrawable("trophy");
    }

    /** The value shown beside the stats label with the text key. */
    private static String stat(Leaderboard board, String key) {
        Label label = find(board, Label.class, l -> l.getText().toString().equals(LocalText.lookup(key)));
        // The value is the label's next sibling in the same parent.
        return ((Label) label.getParent().getChildren().get(label.getParent().getChildren().indexOf(label, true) + 1)).getText().toString();
    }

    @Test
    public void thePersonalTabShowsTheTrophiesWonAndTheStats() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> {
            // The won list is stored as ids each ending in a semicolon.
            Prefs.putString("trophieswon", "item_fuel3;");
            Prefs.addInt("simulatorruns", 3);
            Prefs.addInt("totaldeliveries", 41);
        });
        Leaderboard board = open(menu);
        // Only item_fuel3 is in the won list, so first_delivery must still show as locked.
        assertEquals(List.of(true, true, true, false), harness.call(() -> List.of(board.isVisible() && board.getParent().isVisible(),
                find(board, TextButton.class, b -> b.getText().toString().equals(LocalText.lookup("ui.label.personal"))).isChecked(),
                won(board, "item_fuel3"), won(board, "first_delivery"))));
        harness.run(() -> tap(find(board, TextButton.class, b -> b.getText().toString().equals(LocalText.lookup("ui.label.stats")))));
        // missionruns was never added to, so it must show 0.
        assertEquals(List.of("3", "41", "0"), harness.call(() -> List.of(stat(board, "ui.label.simulatorruns"),
                stat(board, "ui.label.totaldeliveries"), stat(board, "ui.label.missionruns"))));
        harness.run(() -> tap(board.closeButton));
        // Closing hides the board's parent, not only the board.
        assertEquals(false, harness.call(() -> board.getParent().isVisible()));
    }

    @Test
    public void reopeningRereadsTheStateAndStartsOnTheTrophies() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        Leaderboard board = open(menu);
        harness.run(() -> {
            tap(find(board, TextButton.class, b -> b.getText().toString().equals(LocalText.lookup("ui.label.stats"))));
            tap(board.closeButton);
            // Unlocking while the board is closed checks that reopening reads trophy state again.
            TrophyManager.markUnlocked("w2_dist");
        });
        // The earlier board reference is reused, so reopening must show the same actor.
        open(menu);
        Actor trophies = harness.call(() -> find(board, TextButton.class, b -> b.getText().toString().equals(LocalText.lookup("ui.label.trophies"))));
        assertEquals(List.of(true, true), harness.call(() -> List.of(((TextButton) trophies).isChecked(), won(board, "w2_dist"))));
    }
}
