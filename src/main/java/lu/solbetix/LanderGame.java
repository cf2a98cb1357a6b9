/*
 * Runs the game's top-level flow on libGDX. create starts a thread whose GameStarter posts
 * AssetLoader to the render thread; AssetLoader fills items, trophies, levels and mainMenu, grants
 * starter items and calls showMenu. showMenu readies the menu and its music, then calls
 * startNormal. Each start method builds a SplashScreen, swaps the music for the mode and applies
 * the sound preferences. The single music field is shared by all of these and must be non-null
 * before playModeMusic or applySettings run, and most setters reach the game screen through
 * splashScreen.
 */
package lu.solbetix;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

import java.util.HashMap;
import java.util.List;

import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.items.Item;
import lu.solbetix.items.ItemLoader;
import lu.solbetix.items.ItemStore;
import lu.solbetix.level.World;
import lu.solbetix.screens.GameScreen;
import lu.solbetix.screens.SplashScreen;
import lu.solbetix.trophies.Trophy;
import lu.solbetix.trophies.TrophyLoader;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.world.LevelData;
import lu.solbetix.world.WorldInfoLoader;
import lu.solbetix.world.Worlds;

public class LanderGame extends Game {
    private static final String logTag = LanderGame.class.getCanonicalName();

    /**
     * isBeta reads this: only a value ending in "b", such as "1.0b", counts as beta, so "1.0" does
     * not.
     */
    private String version = "1.0";
    private boolean active = true;
    /**
     * Filled from the "soundfx" preference by applySettings and overwritten by setSoundFx.
     */
    private boolean soundFx;
    /**
     * Set only through setGameScreen; the HUD, overlay and control setters below reach the screen
     * through splashScreen instead.
     */
    private GameScreen gameScreen;
    HashMap<String, Item> items;
    HashMap<String, Trophy> trophies;
    HashMap<String, LevelData> levels;
    MainMenu mainMenu;

    /**
     * Game textures and the UI skin use separate managers. AssetLoader only queues an atlas in
     * each; an AssetManager loads queued assets when update or finishLoading is called on it.
     */
    AssetManager textures = new AssetManager(); //Libgdx Asset Manager
    AssetManager skin = new AssetManager();
    private Music music;
    private SplashScreen splashScreen;

    @Override
    public void create() {
        // Level 0 is libGDX's LOG_NONE, which silences Gdx.app.log output.
        Gdx.app.setLogLevel(0);

        //Beta builds fall back to the first world
        if (isBeta() && (Worlds.getCurrentWorld().equals("world3") || Worlds.getCurrentWorld().equals("world4"))) {
            Worlds.setCurrentWorld("world1");
        }
        Gdx.app.log(logTag, "Starting application");
        // Keeps the Android back key inside the app, where InputController turns its release into
        // a pause toggle.
        Gdx.input.setCatchBackKey(true);
        Gdx.graphics.setContinuousRendering(true);
        // Until AssetLoader runs, items, trophies, levels and mainMenu are still null, so nothing that
        // reads them may run before it.
        new Thread(new GameStarter(this)).start();
    }

    public void startTutorial() {
        splashScreen = new SplashScreen(this, World.GameMode.TUTORIAL);
        // Mode music is chosen before applySettings, because applySettings sets the volume on
        // whatever track the field then holds. music must already be non-null here, since
        // playModeMusic calls isPlaying on it first.
        playModeMusic(World.GameMode.TUTORIAL);
        applySettings();  //Read from preferences file for sound settings
        setScreen(splashScreen);
    }

    public void startSimulator() {
        splashScreen = new SplashScreen(this, World.GameMode.SIMULATOR);
        playModeMusic(World.GameMode.SIMULATOR);
        applySettings();  //Read from preferences file for sound settings
        setScreen(splashScreen);
    }

    public void startNormal() {
        splashScreen = new SplashScreen(this, World.GameMode.NORMAL);
        playModeMusic(World.GameMode.NORMAL);
        applySettings();  //Read from preferences file for sound settings
        setScreen(splashScreen);
    }

    /**
     * Repeats AssetLoader's data loading and menu creation, but queues no atlases and grants no
     * starter items.
     */
    public void showMainMenu() {
        items = ItemLoader.loadItems();
        trophies = TrophyLoader.loadTrophies();
        levels = WorldInfoLoader.load();
        LocalText.load();
        mainMenu = new MainMenu(this);
        showMenu(false);
    }

    public void showMenu(boolean delayStopMusic) {
        mainMenu.setInputEnabled(true);
        mainMenu.resetPanels();
        mainMenu.getCreditBox().updateCoins();
        mainMenu.getTrophyBox().updateCount();
        // The delayed path stops and disposes the current track whether or not it plays, so music
        // must be non-null. The other path creates a menu track only when there is none yet or the
        // current one has stopped.
        if (delayStopMusic) {
            getMusic().stop(); //Stop the current music before replacing it
            getMusic().dispose();
            setMusic(Gdx.audio.newMusic(Gdx.files.internal("sounds/Whimsical-Popsicle.mp3")));
            getMusic().setLooping(true); //Keep music looping
            getMusic().play();

        } else if (music == null || !music.isPlaying()) {
            if (music != null) music.dispose();
            setMusic(Gdx.audio.newMusic(Gdx.files.internal("sounds/Whimsical-Popsicle.mp3")));
            music.setLooping(true); //Keep music looping
            music.play();
        }
        applySettings();
        // startNormal follows right away, and its playModeMusic replaces the menu track with the
        // current world's track.
        startNormal();
    }

    private void applySettings() {
        // This local shadows the field, which is reached as this.music. The volume is 0.5 when the
        // preference is on and 0 when it is off.
        boolean music = Prefs.getBoolean("music");   //Read from preferences file for sound settings
        soundFx = Prefs.getBoolean("soundfx");
        if (music) {
            this.music.setVolume(0.5f);
        } else {
            this.music.setVolume(0f); //Mute, but don't stop, music
        }
    }

    private void playModeMusic(World.GameMode mode) {
        // Only a track that is playing is stopped and disposed before the field is replaced.
        if (music.isPlaying()) {
            music.stop();    //Stop for new music
            music.dispose();
        }
        // NORMAL mode picks the track from the current world's name; SIMULATOR and TUTORIAL have
        // their own tracks, and any other mode gets the world1 piano track.
        if (mode.equals(World.GameMode.NORMAL)) {
            if (Worlds.getCurrentWorld().equals("world1")) {
                music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Clunky-Old-Time-Piano.mp3"));
            } else if (Worlds.getCurrentWorld().equals("world2")) {
                music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Creaky-Country-Fair.mp3"));
            } else if (Worlds.getCurrentWorld().equals("world3")) {
                music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Monkey-Island-Band.mp3"));
            } else if (Worlds.getCurrentWorld().equals("world4")) {
                music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Alien-Chickawow.mp3"));
            }
        } else if (mode.equals(World.GameMode.SIMULATOR)) {
            music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Classy-8-Bit.mp3"));
        } else if (mode.equals(World.GameMode.TUTORIAL)) {
            music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Goofy-Mischief.mp3"));
        } else {
            music = Gdx.audio.newMusic(Gdx.files.internal("sounds/Clunky-Old-Time-Piano.mp3"));
        }
        music.setLooping(true); //Keep music looping
        music.play();
    }

    public AssetManager getTextures() {
        return textures;
    }

    public AssetManager getSkin() {
        return skin;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    /**
     * Only valid after one of the start methods has set splashScreen.
     */
    public void setSoundFx(boolean soundFx) {
        splashScreen.getGameScreen().getWorld().getLander().setSoundEnabled(soundFx);
        this.soundFx = soundFx;
    }

    /**
     * Gives the player the basic items every game starts with.
     */
    final void grantStarterItems(){
        // Every key must be present in items, so this runs only after ItemLoader.loadItems.
        ItemStore.purchase(items.get("world1clearance"));
        ItemStore.purchase(items.get("engine0"));
        ItemStore.purchase(items.get("hull0"));
        ItemStore.purchase(items.get("fuel0"));
        ItemStore.purchase(items.get("radar0"));
        ItemStore.purchase(items.get("wind"));
        ItemStore.purchase(items.get("velocity"));
        ItemStore.purchase(items.get("paintjob0"));
        ItemStore.purchase(items.get("monitor0"));
    }

    public MainMenu getMainMenu() {
        return mainMenu;
    }

    /**
     * Like setSoundFx, this method and the three after updateHud go through splashScreen, so a
     * start method must have set it first.
     */
    public void setHudEnabled(boolean toggle) {
        splashScreen.getGameScreen().refresh(toggle);
    }

    /**
     * Applies the equipped items to the lander, then has the world renderer reload the ship and
     * refresh the HUD.
     */
    public void updateHud() {
        final List<Item> equippedItems = ItemStore.getEquippedItems();
        splashScreen.getGameScreen().getWorld().getLander().applyUpgrades(equippedItems);           //Pass the equipped items to the lander
        splashScreen.getGameScreen().getWorldRenderer().loadShip();
        splashScreen.getGameScreen().getWorldRenderer().refreshHud();
    }

    public void setOverlay(boolean toggle) {
        splashScreen.getGameScreen().rebuildActors(toggle);
    }

    public void setInvertControls(boolean invert) {
        splashScreen.getGameScreen().setInvertControls(invert);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isBeta() {
        // A null version counts as not beta.
        return version != null && version.endsWith("b");
    }

    public boolean isActive() {
        return active;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
}
