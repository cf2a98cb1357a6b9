/*
 * Drives the main menu's shop with real taps: switching tabs, buying, equipping, removing, and the
 * beta build's disabled items. Each check reads both the shop widgets and the game state the
 * purchase changed, such as credits, ItemStore flags, the lander's fuel capacity and wind tech,
 * and the HUD's indicators. Cards are found by matching an item's index in the grid's item list to
 * the child at that index. Fields not exposed publicly, the HUD stage and the game version, are
 * read or set by reflection.
 */
package lu.solbetix.shop;

import static lu.solbetix.GameHarness.find;
import static lu.solbetix.GameHarness.side;
import static lu.solbetix.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.LanderGame;
import lu.solbetix.c.listeners.HudStage;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.c.listeners.ShopOverlay;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.items.ItemStore;
import lu.solbetix.level.GameRenderer;

/** The shop job: its tabs, buying, equipping and removing, and what the lander then flies with. */
public class ShopTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        harness.exit();
    }

    private ShopPanel openShop(MainMenu menu) {
        // The shop is opened through the side button named atelier, and the first ShopPanel under
        // the menu root is returned.
        return harness.call(() -> {
            tap(side(menu, "atelier"));
            return find(menu.getRoot(), ShopPanel.class, p -> true);
        });
    }

    private static ItemCard card(ItemGrid grid, String id) {
        // This depends on the grid's children being in the same order as its items list.
        return (ItemCard) grid.getChildren().get(grid.items.indexOf(ItemStore.getItemMap().get(id)));
    }

    private static void tab(ShopPanel shop, String label) {
        // Tabs are matched by their localized text, so the text key must resolve in the menu's
        // language.
        tap(find(shop, TextButton.class, b -> b.getText().toString().equals(LocalText.lookup(label))));
    }

    private static String text(ItemCard card) {
        // A card's text is the first Label inside its button.
        return find(card.button, Label.class, l -> true).getText().toString();
    }

    @Test
    public void tabsBuyEquipAndRemoveAndTheLanderFliesWithIt() throws Exception {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        harness.run(() -> {
            Prefs.setCredits(1000);
            Prefs.putBoolean("tutorialdone", true);
        });
        ShopPanel shop = openShop(menu);
        List<ItemGrid> shown = new ArrayList<>();
        harness.run(() -> {
            // After each tab tap, the first ItemGrid found must be that tab's grid, in this order.
            for (String tab : new String[] {"ui.label.hull", "ui.label.engine", "ui.label.techs", "ui.label.skins", "ui.label.tank"}) {
                tab(shop, tab);
                shown.add(find(shop, ItemGrid.class, g -> true));
            }
        });
        assertEquals(List.of(shop.hullGrid, shop.engineGrid, shop.techGrid, shop.skinGrid, shop.tankGrid), shown);
        // Audio is mocked before the purchase so the register sound can be verified.
        Map<String, Object> audio = harness.mockAudio();
        harness.run(() -> tap(card(shop.tankGrid, "fuel3").button));
        ShopOverlay notice = harness.call(() -> find(menu.getRoot(), ShopOverlay.class, o -> true));
        harness.waitFor("the trophy notice", () -> notice.getX() >= 0);
        // The notice is drawn over the shop's tabs, where they overlap.
        assertEquals(List.of(true, 100, "100", "1/27", true, true, 200f, "Bottomless Tank"), harness.call(() -> List.of(
                menu.hit(200, 610, true).isDescendantOf(notice), Prefs.getCredits(),
                find(menu.getCreditBox(), Label.class, l -> true).getText().toString(), find(menu.getTrophyBox(), Label.class, l -> true).getText().toString(),
                ItemStore.isPurchased(ItemStore.getItemMap().get("fuel3")), ItemStore.isPurchasedId("fuel3") && ItemStore.isEquipped(ItemStore.getItemMap().get("fuel3")),
                harness.lander().getMaxFuel(), find(notice, Label.class, l -> true).getText().toString())));
        // With Mockito's default count, the sound must have played exactly once.
        verify((Sound) audio.get("sounds/cashregister2.mp3")).play();
        // Equipping the basic tank puts the big one back on the shelf; removing the wind gauge blinds the lander to wind.
        harness.run(() -> {
            // Equipping fuel0 brings maximum fuel back to 70 and unequips fuel3.
            tap(card(shop.tankGrid, "fuel0").button);
            tab(shop, "ui.label.techs");
        });
        harness.run(() -> {
            // Tapping the equipped wind gauge removes it; its card goes back to PURCHASED and
            // offers Equip again.
            tap(card(shop.techGrid, "wind").button);
        });
        assertEquals(List.of(70f, false, false, ItemCard.ItemState.PURCHASED, "Equip"), harness.call(() -> List.of(harness.lander().getMaxFuel(),
                ItemStore.isEquipped(ItemStore.getItemMap().get("fuel3")), harness.lander().hasWindTechOwned(), card(shop.techGrid, "wind").state, text(card(shop.techGrid, "wind")))));
        // A press on the speedometer's button that lifts off it, as a drag of the grid does, leaves it on.
        harness.run(() -> {
            Table speed = card(shop.techGrid, "velocity").button;
            // The button's centre is converted from local to stage to screen coordinates, because
            // touchDown and touchUp take screen positions.
            Vector2 at = menu.stageToScreenCoordinates(speed.localToStageCoordinates(new Vector2(speed.getWidth() / 2, speed.getHeight() / 2)));
            menu.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            // Lifting 200 pixels away from the press point must not count as a tap, so the
            // speedometer stays equipped.
            menu.touchUp((int) at.x, (int) at.y - 200, 0, Input.Buttons.LEFT);
        });
        // Each change rebuilt the HUD, which still keeps just its two dials.
        Field hudStage = GameRenderer.class.getDeclaredField("hudStage");
        Field indicators = HudStage.class.getDeclaredField("indicators");
        hudStage.setAccessible(true);
        indicators.setAccessible(true);
        // After all these changes the HUD still holds exactly two indicators.
        assertEquals(List.of(ItemCard.ItemState.EQUIPED, 2), harness.call(() -> List.of(card(shop.techGrid, "velocity").state,
                ((List<?>) indicators.get(hudStage.get(harness.game.getGameScreen().getWorldRenderer()))).size())));
    }

    @Test
    public void noCreditsBuyNothingAndABetaBuildGreysItsItems() throws Exception {
        MainMenu menu = harness.atMenuIn("en").call(harness.game::getMainMenu);
        // With 999 credits the test expects a refused purchase, so the engine3 price must be
        // higher than that.
        harness.run(() -> Prefs.setCredits(999));
        ShopPanel shop = openShop(menu);
        harness.run(() -> tab(shop, "ui.label.engine"));
        harness.run(() -> tap(card(shop.engineGrid, "engine3").button));
        // A refused purchase leaves credits and ownership unchanged and turns the card's label
        // red.
        assertEquals(List.of(999, false, ItemCard.ItemState.NONE, Color.RED), harness.call(() -> List.of(Prefs.getCredits(),
                ItemStore.isPurchased(ItemStore.getItemMap().get("engine3")), card(shop.engineGrid, "engine3").state,
                find(card(shop.engineGrid, "engine3").button, Label.class, l -> true).getStyle().fontColor)));
        java.lang.reflect.Field version = LanderGame.class.getDeclaredField("version");
        version.setAccessible(true);
        // Setting the version to 1.0b and then refreshing the shop rebuilds the cards as in a beta
        // build.
        version.set(harness.game, "1.0b");
        harness.run(menu::refreshShop);
        String na = harness.call(() -> LocalText.lookup("ui.label.nabeta"));
        // engine3 and paintjob1 show the not-in-beta text and engine3 can't be touched. hull1
        // keeps its text 150 and stays enabled, so the beta build greys only some items.
        assertEquals(List.of(na, Touchable.disabled, na, "150", Touchable.enabled), harness.call(() -> List.of(text(card(shop.engineGrid, "engine3")),
                card(shop.engineGrid, "engine3").button.getTouchable(), text(card(shop.skinGrid, "paintjob1")),
                text(card(shop.hullGrid, "hull1")), card(shop.hullGrid, "hull1").button.getTouchable())));
    }
}
