/*
 * Opens the world map from the main menu and works through its job: selecting a world, buying its
 * clearance and jumping to it. shown gathers the panel's title, description, status and action
 * text into one list, so each step is checked with a single comparison. The second test checks
 * that an unaffordable purchase changes nothing, that the map reopens on the current world, and
 * that a beta build makes world 4 unavailable. The beta version is set on the game by reflection.
 */
package lu.solbetix.ui.worldmap;

import static lu.solbetix.GameHarness.find;
import static lu.solbetix.GameHarness.side;
import static lu.solbetix.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.LanderGame;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.items.ItemStore;
import lu.solbetix.world.Worlds;

/** The world map job: select a world, buy its clearance, jump to it. */
public class WorldMapTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        harness.exit();
    }

    private WorldPanel openMap(MainMenu menu) {
        Button map = harness.call(() -> side(menu, "map"));
        // The tap waits until the map button's right edge, in stage coordinates, is at or left of
        // 1280.
        harness.waitFor("the side panel", () -> map.localToStageCoordinates(new Vector2(map.getWidth(), 0)).x <= 1280);
        return harness.call(() -> {
            tap(map);
            return find(menu.getRoot().findActor("mapwindow"), WorldPanel.class, p -> true);
        });
    }

    private void select(WorldPanel panel, int world) {
        // Worlds are matched by the identity of their button style; world 2 uses world2btn.
        harness.run(() -> tap(find(panel, Button.class, b -> b.getStyle() == Skins.getGameSkin().get("world" + world + "btn", Button.ButtonStyle.class))));
    }

    /** The title, the description, the state and the action button's text. */
    private List<Object> shown(WorldPanel panel) {
        // The title is told apart by its font20 font and the description by wrapping. A hidden
        // action button is reported as hidden so the list never fails on a missing label.
        return harness.call(() -> List.of(find(panel, Label.class, l -> l.getStyle().font == Fonts.getFont20()).getText().toString(),
                find(panel, Label.class, Label::getWrap).getText().toString(), panel.worldStatus,
                panel.actionButton.isVisible() ? find(panel.actionButton, Label.class, l -> true).getText().toString() : "hidden"));
    }

    @Test
    public void selectBuyAndJumpToAWorld() {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        WorldPanel panel = openMap(menu);
        // The starting world is current, so there is nothing to buy or jump to.
        assertEquals(List.of("Walnut Groovy", "A calm farm world with gentle gravity and no wind. Perfect for new pilots.", WorldPanel.WorldStatus.CURRENTWORLD, "hidden"), shown(panel));
        select(panel, 2);
        // World 2 lacks clearance, and the action button shows its price, 250.
        assertEquals(List.of("Dumbooine", "Dusty canyons and droid depots. The first gusts of wind blow here.", WorldPanel.WorldStatus.NOCLEARNCE, "250"), shown(panel));
        harness.run(() -> {
            Prefs.setCredits(300);
            tap(panel.actionButton);
        });
        // Buying with 300 credits leaves 50, in both the preferences and the credit box.
        assertEquals(List.of(50, "50", true, WorldPanel.WorldStatus.AVAILABLE), harness.call(() -> List.of(Prefs.getCredits(),
                find(menu.getCreditBox(), Label.class, l -> true).getText().toString(), ItemStore.isPurchasedId("world2clearance"), panel.worldStatus)));
        Map<String, Object> audio = harness.mockAudio();
        // Once the clearance is owned, the same button performs the jump.
        harness.run(() -> tap(panel.actionButton));
        harness.waitFor("the world2 level", () -> harness.game.getScreen() == harness.game.getGameScreen()
                && harness.game.getGameScreen().getWorld().getWorldName().equals("world2"));
        assertEquals(List.of("world2", false), harness.call(() -> List.of(Worlds.getCurrentWorld(), menu.getRoot().findActor("mapwindow").isVisible())));
        // The message lists the loaded audio keys if world 2's music is missing.
        assertTrue(audio.keySet().toString(), audio.containsKey("sounds/Creaky-Country-Fair.mp3"));
    }

    @Test
    public void theMapReopensOnTheCurrentWorldAndNeitherSellsTheUnaffordableNorBetaWorlds() throws Exception {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> Prefs.setCredits(799));
        WorldPanel panel = openMap(menu);
        select(panel, 3);
        harness.run(() -> tap(panel.actionButton));
        // With 799 credits the world 3 purchase is refused, credits stay 799 and the action label
        // turns red.
        assertEquals(List.of(799, WorldPanel.WorldStatus.NOCLEARNCE, Color.RED), harness.call(() -> List.of(Prefs.getCredits(), panel.worldStatus,
                find(panel.actionButton, Label.class, l -> true).getStyle().fontColor)));
        // Key code 4 is libGDX's Input.Keys.BACK. Releasing it before reopening checks that the
        // map comes back on the current world's title.
        harness.run(() -> menu.keyUp(4));
        assertEquals(harness.call(() -> Worlds.getWorld(Worlds.getCurrentWorld()).getTitle()), shown(openMap(menu)).get(0));
        // A beta build lets no one choose world 4.
        java.lang.reflect.Field version = LanderGame.class.getDeclaredField("version");
        version.setAccessible(true);
        // The panel reference from the first opening is reused after the version is set to 1.0b.
        version.set(harness.game, "1.0b");
        select(panel, 4);
        // World 4 shows the not-in-beta text and its action can't be touched.
        assertEquals(List.of(LocalText.lookup("ui.label.nabeta"), Touchable.disabled), harness.call(() -> List.of(
                find(panel.actionButton, Label.class, l -> true).getText().toString(), panel.actionButton.getTouchable())));
    }
}
