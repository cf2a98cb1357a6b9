/*
 * Checks a first start on empty preferences. The game reaches a menu over a NORMAL world, tapping
 * a flag shows the OK button, and OK rebuilds the menu in the chosen language, stores that
 * language and switches the text lookups.
 */
package lu.solbetix.c.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.level.World;

public class StartTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        harness.exit();
    }

    @Test
    public void firstStartAsksTheLanguageThenShowsTheMenuInItOverARunningWorld() {
        harness.atMenu();
        assertEquals(World.GameMode.NORMAL, harness.call(() -> harness.game.getGameScreen().getWorld().getMode()));
        // Kept so that the rebuilt menu can be told apart by identity.
        MainMenu chooser = harness.game.getMainMenu();
        // The French flag is the second of the four, at the middle of the screen's height.
        harness.run(() -> GameHarness.tapAt(chooser, 552, 360));
        assertTrue(harness.call(() -> MainMenu.languageOkButton.isVisible()));
        // languageOkButton is static on MainMenu, so it is reached without the menu instance.
        harness.run(() -> GameHarness.tap(MainMenu.languageOkButton));
        harness.waitFor("the rebuilt menu", () -> harness.game.getMainMenu() != chooser && harness.game.getMainMenu().isMenuOpen());
        assertEquals("fr", harness.call(Prefs::getLanguage));
        assertEquals("Quitter", harness.call(() -> LocalText.lookup("ui.label.exit")));
    }
}
