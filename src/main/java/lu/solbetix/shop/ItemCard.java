/*
 * Shows one shop item as a card with a title strip, a description box and an action button,
 * rebuilt from ItemStore on every refresh so its look follows whether the item is equipped,
 * purchased or neither. The button's listener calls equip, unequip and purchase, which update
 * ItemStore, credits, sounds, the HUD and info boxes on the stage. Readiness checks and trophy
 * queueing go through the owning ItemGrid.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.items.Item;
import lu.solbetix.items.ItemStore;
import lu.solbetix.ui.infobox.CreditBox;
import lu.solbetix.ui.infobox.TrophyBox;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Sounds;
import lu.solbetix.core.Util;

public class ItemCard extends Table {

    private Image titleImage;
    private Image boxImage;
    /**
     * Up and down drawables of the current action button, replaced on each build; the button's
     * listener swaps between them.
     */
    Image upImage;
    Image downImage;
    private Image iconImage;
    /**
     * The most recently built action button, whose background the listener changes.
     */
    Table button;
    /**
     * Set by refresh from ItemStore and by equip, unequip and purchase; the listener picks its
     * action from it.
     */
    ItemState state;
    private Item item;
    ItemGrid grid;

    private float cardWidth;
    private float cardHeight;
    private float titleWidth;
    private float buttonWidth;
    private float buttonHeight;

    public ItemCard(Item item, ItemGrid grid) {

        this.item = item;
        this.grid = grid;

        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();

        // Sizes scale with the screen: at 1280 by 720 the card is 256 by about 327, the title 224
        // wide, and the button about 142 by 47.
        cardWidth = (width / 5.0f);
        cardHeight = (height / 2.2f);
        titleWidth = cardWidth * 7 / 8;
        buttonWidth = cardWidth / 1.8f;
        buttonHeight = buttonWidth / 3.0f;

        refresh();

    }

    public void refresh() {
        // Removes every child first, so after a refresh the button and drawable fields point at
        // this build.
        this.clear();

        if(ItemStore.isEquipped(item)) {
            state = ItemState.EQUIPED;
        } else if(ItemStore.isPurchased(item)) {
            state = ItemState.PURCHASED;
        } else {
            state = ItemState.NONE;
        }

        align(Align.center);
        add(buildTitle()).width(titleWidth).height(cardHeight / 4.0f);
        row();
        add(buildBox()).width(cardWidth).height(cardHeight);
        row();

        // Group "4" and Shield items always keep a visible button, even when equipped. The negative
        // padTop pulls the button up over the box by cardHeight/24.
        if(item.getGroup().equals("4") || item.getCategory().equalsIgnoreCase("Shield")) {
            add(buildButton()).width(buttonWidth).height(buttonHeight).padTop(-cardHeight / 24.0f);
        } else if(state != ItemState.EQUIPED) {
            add(buildButton()).width(buttonWidth).height(buttonHeight).padTop(-cardHeight / 24.0f);
        } else {
            // Equipped items outside the cases above still get a button, hidden, so the row keeps
            // the same cell size.
            Table btn = buildButton();
            btn.setVisible(false);
            add(btn).width(buttonWidth).height(buttonHeight).padTop(-cardHeight / 24.0f);
        }
    }

    /**
     * Equipped cards get the equipped title strip and green text; others get the plain strip and
     * blue text.
     */
    private Table buildTitle() {
        Table container = new Table();

        Label.LabelStyle labelStyle;

        if(state == ItemState.EQUIPED) {
            titleImage = new Image(Skins.getGameSkin(), "itemtitle-equipped");
            labelStyle = new Label.LabelStyle(Fonts.getFont10(), Fonts.getGreenColor());
        } else {
            titleImage = new Image(Skins.getGameSkin(), "itemtitle");
            labelStyle = new Label.LabelStyle(Fonts.getFont10(), Fonts.getBlueColor());
        }

        container.setBackground(titleImage.getDrawable());

        Label title = new Label(item.getName(), labelStyle);
        // Passes three quarters of the title width (168 for a 224 title) to Util.getTextWidth and
        // uses the result as the cell width.
        float w = Util.getTextWidth(title.getStyle().font, title.getText().toString(), titleWidth * 6.0f / 8.0f);
        title.setWrap(true);
        container.add(title).width(w);

        return container;
    }

    /**
     * Puts an inlay with the item icon above the wrapped description, on a background chosen by
     * the same equipped test as the title.
     */
    private Table buildBox() {
        Table container = new Table();

        Table inlay = new Table();

        inlay.setBackground(new Image(Skins.getGameSkin(), "inlaybox").getDrawable());

        Label.LabelStyle labelStyle;

        if(state == ItemState.EQUIPED) {
            boxImage = new Image(Skins.getGameSkin(), "itembox-equipped-down");
            labelStyle = new Label.LabelStyle(Fonts.getFont10(), Fonts.getGreenColor());
        } else {
            boxImage = new Image(Skins.getGameSkin(), "itembox-down");
            labelStyle = new Label.LabelStyle(Fonts.getFont10(), Fonts.getBlueColor());
        }

        container.setBackground(boxImage.getDrawable());
        container.setHeight(cardHeight);

        // The region name is the item id followed by icon, so each item needs a matching region in
        // the game skin.
        Image i = new Image(Skins.getGameSkin(), item.getId()+"icon");
        // At a 256 card width the icon is about 73 square; the inlay below is about 171 by 102
        // with 64 above it.
        inlay.add(i).width(cardWidth / 3.5f).height(cardWidth / 3.5f);

        Label desc = new Label(item.getDescription(), labelStyle);
        desc.setWrap(true);
        float w = Util.getTextWidth(desc.getStyle().font, desc.getText().toString(), cardWidth * 6.0f / 7.0f);

        container.add(inlay).width(cardWidth / 1.5f).height(cardWidth / 2.5f).padTop(cardWidth / 4);
        container.row();
        container.add(desc).width(w).padBottom(cardWidth / 8).height(cardHeight * 3 / 5);

        return container;
    }

    /**
     * Makes a new button table and stores it with its drawables for the listener. Purchasable
     * items get an orange, touchable button; the rest get a grey, untouchable one showing its down
     * drawable.
     */
    private Table buildButton() {
        button = new Table();

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont10(), Color.WHITE);
        Label label = new Label("", labelStyle);

        if(isPurchasable()) {
            upImage = new Image(Skins.getGameSkin(), "button-orange-up");
            downImage = new Image(Skins.getGameSkin(), "button-orange-down");
            button.setBackground(upImage.getDrawable());

            float iconSize = cardWidth / 8.0f;

            if(state == ItemState.EQUIPED) {
                label.setText(LocalText.lookup("ui.label.remove"));
                iconImage = new Image(Skins.getGameSkin(), "icon-wrench");
            } else if(state == ItemState.PURCHASED) {
                label.setText(LocalText.lookup("ui.label.equip"));
                iconImage = new Image(Skins.getGameSkin(), "icon-wrench");
            } else {
                // Short of credits, the price turns red; the button stays touchable, but the
                // listener only purchases when canAfford holds.
                if(!canAfford()) {
                    labelStyle = new Label.LabelStyle(Fonts.getFont10(), Color.RED);
                    label.setStyle(labelStyle);
                }

                label.setText(String.valueOf(item.getPrice()));
                iconImage = new Image(Skins.getGameSkin(), "coin");
            }

            button.add(iconImage).width(iconSize).height(iconSize);
            button.add(label).padLeft(cardWidth / 64.0f);
            button.setTouchable(Touchable.enabled);
        } else {
            upImage = new Image(Skins.getGameSkin(), "button-grey-up");
            downImage = new Image(Skins.getGameSkin(), "button-grey-down");

            button.setTouchable(Touchable.disabled);

            label.setText(LocalText.lookup("ui.label.nabeta"));
            button.add(label);
            button.setBackground(downImage.getDrawable());
        }

        button.setBounds(button.getX(), button.getY(), button.getWidth(), button.getHeight());
        button.addListener(new ItemCardListener(this));
        return button;
    }

    /**
     * Marks the item unequipped, plays a drill sound when sound effects are on, and updates the
     * game HUD; the cast throws unless the card's stage is a MainMenu.
     */
    final void unequip() {
        ItemStore.unequip(item);
        state = ItemState.PURCHASED;

        if(Prefs.getBoolean("soundfx")) {
            Sounds.getDrill2Sound().play();
        }

        MainMenu menu = (MainMenu)this.getStage();
        menu.getGame().updateHud();
    }

    /**
     * Clears the item's category in ItemStore before equipping, matched ignoring case; a category
     * outside this list clears nothing.
     */
    final void equip() {
        // only one item per category can be equipped at a time
        if(item.getCategory().equalsIgnoreCase("Hull")) {
            ItemStore.removeHull();
        } else if(item.getCategory().equalsIgnoreCase("Fuel")) {
            ItemStore.removeFuel();
        } else if(item.getCategory().equalsIgnoreCase("Shield")) {
            ItemStore.removeShield();
        } else if(item.getCategory().equalsIgnoreCase("Engine")) {
            ItemStore.removeEngine();
        } else if(item.getCategory().equalsIgnoreCase("Radar")) {
            ItemStore.removeRadar();
        } else if(item.getCategory().equalsIgnoreCase("Paintjob")) {
            ItemStore.removePaintjob();
        } else if(item.getCategory().equalsIgnoreCase("Console")) {
            ItemStore.removeConsole();
        } else if(item.getCategory().equalsIgnoreCase("scales")) {
            ItemStore.removeScales();
        }

        state = ItemState.EQUIPED;
        ItemStore.equip(item);

        if(Prefs.getBoolean("soundfx")) {
            Sounds.getDrill1Sound().play();
        }

        MainMenu menu = (MainMenu)this.getStage();
        menu.getGame().updateHud();
    }

    /**
     * Deducts the price without checking the balance, so callers check canAfford first, as the
     * button listener does. It then records the purchase, updates the coin and trophy boxes, plays
     * a sound and queues trophy unlocks.
     */
    final void purchase() {
        Prefs.setCredits(Prefs.getCredits() - item.getPrice());

        ItemStore.purchase(item);
        // The stage root must hold a CreditBox named creditbox and a TrophyBox named trophybox, or
        // these calls fail.
        CreditBox creditBox = (CreditBox)this.getStage().getRoot().findActor("creditbox");
        creditBox.updateCoins();

        if(Prefs.getBoolean("soundfx")) {
            Sounds.getCashRegisterSound().play();
        }

        state = ItemState.PURCHASED;
        // Hands the item to the grid, which puts what TrophyManager.unlockItemTrophies returns on
        // the dialog's queue for pollFirst to hand out in order.
        grid.queueItem(item);

        TrophyBox trophyBox = (TrophyBox)this.getStage().getRoot().findActor("trophybox");
        trophyBox.updateCount();
    }

    final boolean canAfford() {
        // Equal amounts count as affordable: 100 credits buy a 100-credit item.
        return item.getPrice() <= Prefs.getCredits();
    }

    /**
     * When the shop is not ready, every item is purchasable. When it is ready, group "5" and the
     * listed ids are not.
     */
    private boolean isPurchasable() {
        if(!grid.isShopReady()) {
            return true;
        }

        if(item.getGroup().equals("5")) { //skins
            return false;
        } else {
            if(item.getId().equals("fuel2") || item.getId().equals("fuel3")) {
                return false;
            } else if(item.getId().equals("hull2")) {
                return false;
            } else if(item.getId().equals("shield0") || item.getId().equals("shield1")) {
                return false;
            } else if(item.getId().equals("engine2") || item.getId().equals("engine3")) {
                return false;
            } else if(item.getId().equals("radar1")) {
                return false;
            } else if(item.getId().equals("scales1")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Refresh derives these from ItemStore; the listener maps them to unequip, equip, or purchase
     * then equip.
     */
    public enum ItemState {
        EQUIPED, PURCHASED, NONE
    }

}
