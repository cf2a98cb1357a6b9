/*
 * Builds the full-screen shop: a stack holding the centred shop panel, plus an overlay. It also
 * keeps a first-in, first-out queue of strings from TrophyManager.unlockItemTrophies that cards
 * fill after purchases and pollFirst drains, and it forwards readiness, hiding and refresh
 * requests to the game, menu and panel.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.List;

import lu.solbetix.LanderGame;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.c.listeners.ShopOverlay;

public class ShopDialog extends Table {

    private ShopPanel panel;
    private MainMenu menu;
    LanderGame game;
    private List<String> queue;

    public ShopDialog(MainMenu menu, LanderGame game) {
        this.menu = menu;
        this.game = game;
        this.queue = new ArrayList<>();

        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();

        Stack stack = new Stack();
        stack.setSize(width, height);
        stack.add(buildContent());

        // The overlay goes to this table, over the shop panel. Its y uses integer maths: a height
        // of 720 gives 720 - 1440/10 = 576.
        ShopOverlay overlay = new ShopOverlay(null, this, 0, height - (height * 2) / 10);

        addActor(stack);
        addActor(overlay);
    }

    private Table buildContent() {
        Table table = new Table();
        table.center().center();

        // Integer maths before the float conversion: 1280 wide gives 1024 and 720 high gives 514.
        float width = (Gdx.graphics.getWidth() * 8) / 10;
        float height = (Gdx.graphics.getHeight() * 5) / 7;

        panel = new ShopPanel(width, height, this);

        table.add(panel).width(width).height(height);

        return table;
    }

    public String pollFirst() {
        String item = null;
        // Returns null when the queue is empty.
        if( queue.size() > 0) {
            item = queue.get(0);
            queue.remove(0);
        }
        return item;
    }

    public void enqueue(List<String> items) {
        // A null list throws; entries keep their order at the end of the queue.
        queue.addAll(items);
    }

    public void hideScreen() {
        menu.setShopWindowVisible(false);
    }

    public boolean isReady() {
        return game.isBeta();
    }

    public void refreshItems() {
        panel.refreshAll();
    }

}
