/*
 * Lays out one card per item of a group in one row and links the cards to the shop dialog for
 * readiness checks and trophy queueing.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import lu.solbetix.items.Item;
import lu.solbetix.items.ItemStore;
import lu.solbetix.trophies.TrophyManager;

public class ItemGrid extends Table {

    private ShopDialog shop;
    List<Item> items;

    public ItemGrid(String type, ShopDialog shop) {
        super();
        this.shop = shop;

        items = ItemStore.getItemsByGroup(type);

        // Integer division: a 1300-wide screen gives 10.
        float padding = Gdx.graphics.getWidth() / 128;

        for(Item item : items) {
            ItemCard card = new ItemCard(item, this);
            add(card).pad(padding);
        }
    }

    public void refresh() {
        // Every child is cast to ItemCard, so only cards may be added to this table.
        for(Actor card : this.getChildren()) {
            ((ItemCard)card).refresh();
        }
    }

    public void queueItem(Item item) {
        shop.enqueue(TrophyManager.unlockItemTrophies(item.getId()));
    }

    public boolean isShopReady() {
        return shop.isReady();
    }

}
