/*
 * Drives the main menu through a fresh GameHarness for each test. Each test first rebuilds the
 * menu in English, then taps actors found by listener, style or name, types through the menu's
 * keyTyped, and reads every answer on the game thread through call. The platform services the menu
 * reaches (Gdx.net, Gdx.app and the music) are swapped for proxies or mocks that record into calls
 * or verify order, so links and exit are observed without leaving the process.
 */
package lu.solbetix.c.listeners;

import static lu.solbetix.GameHarness.find;
import static lu.solbetix.GameHarness.side;
import static lu.solbetix.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.mockito.InOrder;

import lu.solbetix.GameHarness;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.items.ItemStore;
import lu.solbetix.level.World;
import lu.solbetix.trophies.TrophyManager;
import lu.solbetix.world.Worlds;

/** The settings, language, callsign, about and back-key jobs of the menu, through the real game. */
public class MenuTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own game with empty
     * preferences.
     */
    private final GameHarness harness = new GameHarness();
    /**
     * Filled in call order by the proxies that some tests install.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void exit() {
        // Stops the game loop so that the next test's game runs alone.
        harness.exit();
    }

    private MainMenu menu() {
        // Read on the game thread, since the menu can be replaced there in any frame.
        return harness.call(harness.game::getMainMenu);
    }

    /** One of the side panel's buttons, by its skin style: leaderboard, map, atelier, config, about. */
    private static <T extends Actor> T withListener(MainMenu menu, Class<T> type, Class<?> listener) {
        // Returns the first actor, depth first, of the given type that carries at least one
        // listener that is an instance of the given class, whatever its style.
        return find(menu.getRoot(), type, a -> a.getListeners().select(listener::isInstance).iterator().hasNext());
    }

    private static boolean shows(MainMenu menu, String text) {
        // A label counts as shown when its text matches exactly and both the label and its direct
        // parent are visible.
        return find(menu.getRoot(), Label.class, l -> l.getText().toString().equals(text) && l.isVisible() && l.getParent().isVisible()) != null;
    }

    private void type(MainMenu menu, TextField field, String text) {
        harness.run(() -> {
            // Tapping gives the field keyboard focus, so the characters fed to the menu reach it.
            tap(field);
            // Cleared first, so each call types onto an empty field.
            field.setText("");
            // Each character goes through the menu's keyTyped, as a keyboard would send it.
            for (char c : text.toCharArray()) menu.keyTyped(c);
        });
    }

    @Test
    public void settingsSaveTheCallsignAndSetEverySwitch() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        Music music = mock(Music.class);
        harness.run(() -> {
            // Set before the config window opens, so the music switch acts on this mock.
            harness.game.setMusic(music);
            tap(side(menu, "config"));
        });
        assertTrue(harness.call(() -> menu.getRoot().findActor("configwindow").isVisible()));
        // The save button is the text button that carries a CallsignSaveListener.
        TextButton save = harness.call(() -> withListener(menu, TextButton.class, CallsignSaveListener.class));
        // Six characters at least, as the note says, counted without the spaces around them.
        type(menu, menu.callsignField, " abcde ");
        harness.run(() -> tap(save));
        // Five characters after trimming: the note shows, nothing is saved, and the stored
        // username stays as the fresh preferences had it.
        assertEquals(List.of(true, false, ""), harness.call(() -> List.of(menu.callsignNote.isVisible(), menu.callsignSaved.isVisible(), Prefs.getUsername())));
        type(menu, menu.callsignField, "Pilot7 ");
        harness.run(() -> tap(save));
        // Six characters after trimming: the callsign is saved without the trailing space, the
        // note is hidden and the saved mark is shown.
        assertEquals(List.of(false, true, "Pilot7"), harness.call(() -> List.of(menu.callsignNote.isVisible(), menu.callsignSaved.isVisible(), Prefs.getUsername())));
        harness.run(() -> {
            // Each switch is tapped once and music a second time. From the fresh defaults,
            // invertcontrols and sync turn on, soundfx turns off, and music ends as it began.
            for (String box : new String[] {"invertcontrols", "music", "soundfx", "sync"}) tap(menu.getRoot().findActor(box));
            tap(menu.getRoot().findActor("music"));
        });
        assertEquals(List.of(true, true, false, true), harness.call(() -> List.of(Prefs.getBoolean("invertcontrols"),
                Prefs.getBoolean("music"), Prefs.getBoolean("soundfx"), Prefs.getBoolean("sync"))));
        // Music off is silent, and on again plays at the volume every mode starts with.
        InOrder volume = inOrder(music);
        // inOrder allows other calls between these two but requires 0 before 0.5.
        volume.verify(music).setVolume(0f);
        volume.verify(music).setVolume(0.5f);
        harness.run(() -> tap(menu.configCloseButton));
        // Closing hides the config window.
        assertFalse(harness.call(() -> menu.getRoot().findActor("configwindow").isVisible()));
    }

    @Test
    public void aFlagSwitchesTheTextsAndTheDataToItsLanguage() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> {
            tap(side(menu, "config"));
            // The French flag inside the config window, found by its listener.
            tap(withListener(menu, Button.class, FrenchLayoutListener.class));
        });
        // The menu is rebuilt, so the old instance is told apart by identity.
        harness.waitFor("the French menu", () -> harness.game.getMainMenu() != menu && harness.game.getScreen() == harness.game.getGameScreen());
        MainMenu french = menu();
        // The label check needs the config window to be open in the new menu.
        harness.run(() -> tap(side(french, "config")));
        // One value each from the labels, the item store, the trophies, the lookup table and the
        // world data, so every one of these sources must have been reloaded in French.
        assertEquals(List.of("fr", true, "Réservoir long", "Réservoir sans fond", "Record de Walnut Groovy",
                        "Canyons poussiéreux et dépôts de droïdes. Les premières rafales de vent soufflent ici."),
                harness.call(() -> List.of(Prefs.getLanguage(), shows(french, "Indicatif"), ItemStore.getItemMap().get("fuel1").getName(),
                        TrophyManager.getTrophy("item_fuel3").getName(), LocalText.lookup("Walnut Groovy Record"), Worlds.getWorld("world2").getDescription())));
    }

    @Test
    public void playAsksACallsignOfSixCharactersBeforeTheSimulator() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> {
            // The tutorial is marked done so play skips the training, and a five-character
            // callsign is stored, one short of the six that play asks for.
            Prefs.putBoolean("tutorialdone", true);
            Prefs.setUsername("abcde");
            // The start actor is found by its StartGameListener.
            tap(withListener(menu, Actor.class, StartGameListener.class));
        });
        // The callsign prompt's field: any text field other than the one in the settings.
        TextField field = harness.call(() -> find(menu.getRoot(), TextField.class, f -> f != menu.callsignField));
        // Found by its localized done label.
        TextButton done = harness.call(() -> find(menu.getRoot(), TextButton.class, b -> b.getText().toString().equals(LocalText.lookup("ui.label.done"))));
        assertTrue(harness.call(() -> field.isVisible() && field.getParent().isVisible()));
        type(menu, field, "abcde");
        harness.run(() -> tap(done));
        // The callsign is rejected: the note shows and the menu stays open.
        assertEquals(List.of(true, true), harness.call(() -> List.of(shows(menu, LocalText.lookup("msg.tutorial.callsign.note")), menu.isMenuOpen())));
        type(menu, field, "abcdef");
        harness.run(() -> tap(done));
        // The six-character callsign is accepted and stored, after which the game moves on to the
        // simulator.
        assertEquals("abcdef", harness.call(Prefs::getUsername));
        harness.waitFor("the simulator", () -> harness.game.getGameScreen().getWorld().getMode() == World.GameMode.SIMULATOR);
    }

    @Test
    public void aboutShowsItsTextsAndOpensBothLicences() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> {
            // Every Net method only records its name and first argument, so each link tap leaves
            // one entry.
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                    (proxy, method, args) -> calls.add(method.getName() + " " + args[0]));
            tap(side(menu, "about"));
        });
        // Each about text is looked up in the current language and must be shown.
        for (String key : new String[] {"msg.about.thanks", "msg.about.designcodegfx", "msg.about.music", "msg.about.legal", "msg.about.privacy"}) {
            assertTrue(key, harness.call(() -> shows(menu, LocalText.lookup(key))));
        }
        harness.run(() -> {
            tap(withListener(menu, TextButton.class, FontLicenseLinkListener.class));
            tap(withListener(menu, TextButton.class, OflLicenseLinkListener.class));
        });
        // The entries come in tap order, with each link opened once.
        assertEquals(List.of("openURI https://www.ubuntu.com/legal/terms-and-policies/font-licence", "openURI https://opensource.org/licenses/OFL-1.1"), calls);
        harness.run(() -> tap(menu.aboutCloseButton));
        assertFalse(harness.call(() -> menu.getRoot().findActor("aboutwindow").isVisible()));
    }

    /** The back key as the desktop's Delete key: it closes the open window, or asks whether to quit. */
    @Test
    public void backClosesTheWindowOrOpensTheExitDialogWhoseButtonsWork() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> {
            Application app = Gdx.app;
            // Reports Desktop so that the menu treats Delete as back, records exit instead of
            // stopping the game, and forwards every other call to the real application.
            Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                    (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Desktop
                            : method.getName().equals("exit") ? calls.add("exit") : method.invoke(app, args));
            // The atelier opens the shop window, which the first Delete then closes.
            tap(side(menu, "atelier"));
            menu.keyUp(Keys.DEL);
        });
        // The first Delete only closed the shop; the exit dialog stays hidden.
        assertEquals(List.of(false, false), harness.call(() -> List.of(menu.getRoot().findActor("shopwindow").isVisible(), menu.exitWindow.isVisible())));
        // With nothing open, Delete asks whether to quit.
        harness.run(() -> menu.keyUp(Keys.DEL));
        assertTrue(harness.call(menu.exitWindow::isVisible));
        // The dialog's close button is the one with a CloseBoxListener.
        harness.run(() -> tap(withListener(menu, TextButton.class, CloseBoxListener.class)));
        assertFalse(harness.call(menu.exitWindow::isVisible));
        harness.run(() -> {
            menu.keyUp(Keys.DEL);
            // Quit only records exit on the proxy, so the game keeps running for the assertion.
            tap(withListener(menu, TextButton.class, QuitListener.class));
        });
        assertEquals(List.of("exit"), calls);
    }

    @Test
    public void backTakesTheAndroidKeyAnywhereAndClosesTheWarningOrTheExitDialog() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        // Headless is no desktop: its Delete key is left to the next input processor.
        assertEquals(List.of(false, false), harness.call(() -> List.of(menu.keyUp(Keys.DEL), menu.exitWindow.isVisible())));
        // Skipping the tutorial first opens a warning window.
        harness.run(() -> tap(withListener(menu, Actor.class, SkipTutorialListener.class)));
        assertTrue(harness.call(() -> menu.getRoot().findActor("warnwindow").isVisible()));
        // BACK is taken, returning true, and it closes the warning without opening the exit
        // dialog.
        assertEquals(List.of(true, false, false), harness.call(() -> List.of(menu.keyUp(Keys.BACK),
                menu.getRoot().findActor("warnwindow").isVisible(), menu.exitWindow.isVisible())));
        harness.run(() -> {
            // The first BACK opens the exit dialog and the second closes it.
            menu.keyUp(Keys.BACK);
            menu.keyUp(Keys.BACK);
        });
        // The menu itself stays open through all of this.
        assertEquals(List.of(false, true), harness.call(() -> List.of(menu.exitWindow.isVisible(), menu.isMenuOpen())));
    }
}
