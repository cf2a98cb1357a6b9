/*
 * Map window shown over the game: a window-sized Stack holds a centred WorldPanel that is given
 * this menu and is kept on the current world. closeMenu() only hides the window through the
 * MainMenu controller, while exitToMenu() first asks the game to show its menu and then hides the
 * window.
 */
package lu.solbetix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.LanderGame;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.ui.worldmap.WorldPanel;
import lu.solbetix.world.Worlds;

public class PauseMenu extends Table {

    private WorldPanel worldPanel;
    private MainMenu controller;
    private LanderGame game;

    public PauseMenu(MainMenu controller, LanderGame game) {
        this.controller = controller;
        this.game = game;
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        Stack container = new Stack();
        container.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        container.add(buildContent());
        addActor(container);
        selectCurrentWorld();
    }

    private Table buildContent() {
        Table t = new Table();
        t.center();

        // Panel is five sixths of Gdx.graphics.getWidth() by five sevenths of Gdx.graphics.getHeight(), e.g. 1200 by 700 gives
        // 1000 by 500.
        float width = Gdx.graphics.getWidth() * 5 / 6;
        // Both products are int arithmetic truncated before widening to float, e.g. a height of
        // 1000 gives 5000 / 7 = 714.
        float height = Gdx.graphics.getHeight() * 5 / 7;

        // worldPanel must be assigned here before any selectCurrentWorld() call, because that
        // method dereferences it.
        worldPanel = new WorldPanel(this, width, height);
        t.add(worldPanel).width(width);

        // The constructor calls selectCurrentWorld again once the container has been added.
        selectCurrentWorld();

        return t;
    }

    public void closeMenu() {
        controller.setMapWindowVisible(false);
    }

    public void exitToMenu() {
        game.showMenu(false);
        controller.setMapWindowVisible(false);
    }

    public boolean isGameRunning() {
        return game.isBeta();
    }

    public void selectCurrentWorld() {
        worldPanel.selectWorld(Worlds.getCurrentWorld());

    }

}
