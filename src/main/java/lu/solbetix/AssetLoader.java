package lu.solbetix;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import lu.solbetix.core.LocalText;
import lu.solbetix.items.ItemLoader;
import lu.solbetix.trophies.TrophyLoader;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.world.WorldInfoLoader;

/**
 * Loads the game data, queues the texture atlases and opens the main menu.
 */
class AssetLoader implements Runnable {
    final GameStarter starter;

    AssetLoader(GameStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        TextureLoader.TextureParameter texturesParam = new TextureLoader.TextureParameter();
        texturesParam.genMipMaps = true;
        // Items, trophies, levels and text must be loaded before grantStarterItems and the menu read
        // them.
        starter.game.items = ItemLoader.loadItems();
        starter.game.trophies = TrophyLoader.loadTrophies();
        starter.game.levels = WorldInfoLoader.load();
        LocalText.load();
        // The atlases go into two separate managers, one for game textures and one for the skin.
        starter.game.textures.load("textures/textures.pack.atlas", TextureAtlas.class);
        starter.game.skin.load("skin/gameskin.pack.atlas", TextureAtlas.class);
        starter.game.grantStarterItems();

        // music is still null at this point, so showMenu(false) creates and starts the menu track.
        starter.game.mainMenu = new MainMenu(starter.game);
        starter.game.showMenu(false);
    }
}
