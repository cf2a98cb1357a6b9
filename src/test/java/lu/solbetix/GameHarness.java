/*
 * Runs the real game inside a headless libGDX application. Its graphics, GL and input are replaced
 * in create, before the game's own create and resize, so the game lays itself out for a 1280 by
 * 720 screen without a window. Tests never touch game objects directly: call posts code to the
 * game thread and polls for its result, and run and waitFor are built on it, with waitFor letting
 * frames render between its checks. Any exception from a frame or from an unhandled thread is kept
 * in failure; from then on render stops and the next call fails the test with that exception.
 */
package lu.solbetix;

import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.craft.Lander;
import lu.solbetix.level.World;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

/**
 * Starts the real LanderGame on libGDX's headless backend, with a mocked GL, a 1280 by 720 screen
 * and fresh preferences, and runs test code on the game's own thread.
 */
public class GameHarness extends ApplicationAdapter {
    /**
     * Built in the field initialiser, before the application exists; create() starts it once
     * libGDX is up.
     */
    public final LanderGame game = new LanderGame();
    private final HeadlessApplication app;
    /**
     * Written by the game thread or by the uncaught-exception handler and read by the test thread,
     * hence volatile; once set, it is never cleared.
     */
    private volatile Throwable failure;

    public GameHarness() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Each harness gets a fresh random directory, so preferences stored by earlier runs or
        // tests never show up here.
        config.preferencesDirectory = ".lander-test/" + UUID.randomUUID() + "/";
        // This replaces the JVM-wide default handler, so an uncaught exception on any thread
        // without its own handler marks this harness as failed.
        Thread.setDefaultUncaughtExceptionHandler((thread, t) -> failure = t);
        // The headless application starts its own loop thread, which calls create() once and then
        // render() every frame.
        app = new HeadlessApplication(this, config);
    }

    @Override
    public void create() {
        // The headless graphics are kept so that the replacement below can still report the frame
        // time the headless loop measures.
        final MockGraphics time = (MockGraphics) Gdx.graphics;
        // The sizes are fixed so that layouts depend neither on the host nor on the headless
        // defaults.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 1280; }
            @Override public int getHeight() { return 720; }
            @Override public int getBackBufferWidth() { return 1280; }
            @Override public int getBackBufferHeight() { return 720; }
            @Override public float getDeltaTime() { return time.getDeltaTime(); }
            // The DisplayMode constructor is protected, hence the empty anonymous subclass.
            @Override public DisplayMode getDisplayMode() { return new DisplayMode(1280, 720, 60, 32) { }; }
        };
        // Every GL call answers with a default. Any IntBuffer argument gets 1 written at index 0,
        // int results are 1 and boolean results are true, so handle creation and status queries
        // read as nonzero and successful. String results are empty and other reference results are
        // null.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
            for (Object argument : invocation.getArguments()) {
                if (argument instanceof IntBuffer) ((IntBuffer) argument).put(0, 1);
            }
            Class<?> type = invocation.getMethod().getReturnType();
            return type == int.class ? 1 : type == boolean.class ? Boolean.TRUE : type == String.class ? "" : null;
        });
        // Stores the processor the game sets and hands it back, so that touch() and the tests send
        // events through the game's own processor.
        Gdx.input = new MockInput() {
            private InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
        try {
            // Prefs keeps the preferences of the first game in this JVM in a static; each game
            // here starts from its own, empty ones.
            Field prefs = Prefs.class.getDeclaredField("PREFS");
            prefs.setAccessible(true);
            // Opened after the preferences directory has been set, so Prefs reads and writes only
            // this harness's new store.
            prefs.set(null, Gdx.app.getPreferences("talronex.asdc.prefs"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Graphics, GL, input and preferences must all be in place first, because the game's
        // create builds its screens with them.
        game.create();
        game.resize(1280, 720);
    }

    @Override
    public void render() {
        // Once a frame has failed, no further frames run, so the game is left as it was when it
        // failed.
        if (failure != null) return;
        try {
            game.render();
        } catch (Throwable t) {
            failure = t;
        }
    }

    /** Runs the code on the game's thread and hands back its result. */
    public <T> T call(Callable<T> code) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // Queued on the game thread, so the code runs between frames; its result or its exception
        // completes the future.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // At most 300 polls of 100 ms each, about 30 seconds, with a check for a frame failure
        // before every poll.
        for (int i = 0; i < 300; i++) {
            if (failure != null) throw new AssertionError("The game failed", failure);
            try {
                return result.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                continue;
            } catch (Exception e) {
                // An ExecutionException carries the code's own exception as its cause, and that
                // cause is what the test sees.
                throw new AssertionError(e.getCause());
            }
        }
        throw new AssertionError("The game thread did not answer");
    }

    public void run(Runnable code) {
        // Wraps the code as a Callable that returns null, so it follows the same waiting and
        // failure rules as call.
        call(() -> { code.run(); return null; });
    }

    /** Lets frames pass until the condition, read on the game's thread, holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        // The deadline is only checked between polls, and each poll can itself wait up to 30
        // seconds inside call().
        long end = System.currentTimeMillis() + 30000;
        while (!call(condition::getAsBoolean)) {
            if (failure != null) throw new AssertionError("The game failed while waiting for " + what, failure);
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            // Sleeping off the game thread lets frames render, so the state can change before the
            // next check.
            sleep(50);
        }
    }

    /** Starts the game and waits until the menu shows over a running world. */
    public GameHarness atMenu() {
        // The condition holds once a main menu exists and the game screen is the one showing.
        waitFor("the menu", () -> game.getMainMenu() != null && game.getScreen() == game.getGameScreen());
        return this;
    }

    /** The world the game shows or builds now, and its lander; read them on the game's thread. */
    public World world() {
        return game.getGameScreen().getWorld();
    }

    public Lander lander() {
        return world().getLander();
    }

    public void place(float x, float y, float vx, float vy) {
        run(() -> {
            // Each call looks the lander up again, so both act on whatever world is current when
            // the runnable runs.
            lander().setPosition(x, y);
            // The velocity is changed in place, on the vector the lander returns.
            lander().getVelocity().set(vx, vy);
        });
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Taps the actor as a player would: touch down and up on the screen point at its centre. */
    public static void tap(Actor actor) {
        Stage stage = actor.getStage();
        // The centre, in the actor's own coordinates, goes to stage coordinates and then to screen
        // coordinates (y down), which the stage's touch methods expect; the int casts drop any
        // fraction.
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tapAt(stage, (int) point.x, (int) point.y);
    }

    /** Touches the stage at a screen point, y down, as a finger would. */
    public static void tapAt(Stage stage, int x, int y) {
        // Pointer 0 and the left button, pressed and released at the same point, so click
        // listeners see a complete click.
        stage.touchDown(x, y, 0, Input.Buttons.LEFT);
        stage.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    /** A finger on the screen at a point, y down: it goes down, or with up also lifts. */
    public static void touch(int x, int y, boolean down, boolean up) {
        // Goes through the game's own input processor rather than a given stage, so the game
        // decides which stage or handler receives it.
        if (down) Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
        if (up) Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    /** At the menu rebuilt in the language, stored as a flag and its OK store it. */
    public GameHarness atMenuIn(String language) {
        // The menu before the change, kept so that the rebuilt one can be told apart by identity.
        MainMenu first = atMenu().call(game::getMainMenu);
        // The language is stored first, so the rebuilt menu uses it.
        run(() -> { Prefs.setLanguage(language); game.showMainMenu(); });
        waitFor("the menu in " + language, () -> game.getMainMenu() != first && game.getScreen() == game.getGameScreen());
        return this;
    }

    /** The first actor in the group's tree, depth first, of the type that passes the test, or null. */
    public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
        // The search is pre-order: a matching child wins over anything inside it, and the first
        // branch that holds a match returns at once.
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
            T found = child instanceof Group ? find((Group) child, type, test) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The menu's side button drawn with the game skin's button style of that name. */
    public static Button side(MainMenu menu, String style) {
        // The style is compared by identity with the skin's named style, so only buttons built
        // from that exact skin entry match.
        return find(menu.getRoot(), Button.class, b -> b.getStyle() == Skins.getGameSkin().get(style, Button.ButtonStyle.class));
    }

    /** From here on the game's new sounds and music are Mockito mocks, kept by file path in order. */
    public Map<String, Object> mockAudio() {
        Map<String, Object> made = new LinkedHashMap<>();
        // Only Gdx.audio is swapped, so sounds and music the game made earlier keep working as
        // before.
        run(() -> Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class},
                (proxy, method, args) -> {
                    Object sound = mock(method.getReturnType());
                    made.put(((FileHandle) args[0]).path(), sound);
                    return sound;
                }));
        // The map is returned at once and filled later, on the game thread, as the game loads
        // audio.
        return made;
    }

    public void exit() {
        // Ends the headless loop.
        app.exit();
    }

    public Throwable failure() {
        return failure;
    }
}
