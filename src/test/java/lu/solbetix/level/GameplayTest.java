/*
 * Plays the game through a fresh GameHarness for each test, sending touches and keys through the
 * game's own input processor at fixed points of the 1280 by 720 screen, so every tap position is
 * tied to the current layouts. Each test prepares preferences at the menu and starts a mission,
 * the simulator or a tutorial by tapping. It then moves the lander with place or with both thumbs,
 * and waits on the renderer's GameState or on the tutorial stage before asserting the credits,
 * records and counters stored in Prefs.
 */
package lu.solbetix.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.screens.GameScreen.GameState;
import lu.solbetix.structures.Dock;
import lu.solbetix.structures.Tower;

/** The gameplay jobs, played through the real game: the menu's buttons, touches, the stages' buttons. */
public class GameplayTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        harness.exit();
    }

    private GameState state() {
        // The renderer's state, which these tests read as RUNNING in flight, PAUSED at a pad menu,
        // OVER on the results and MENU behind the menu.
        return harness.game.getGameScreen().getWorldRenderer().getState();
    }

    /** The menu over a new world, in English, with the tutorial done or not and a callsign saved. */
    private void menu(boolean tutorialDone) {
        // The first atMenu makes sure the first-start menu is up before any preferences change.
        harness.atMenu().run(() -> {
            Prefs.putBoolean("tutorialdone", tutorialDone);
            Prefs.setUsername("testpilot");
        });
        // Rebuilding the menu in English makes it read the flags and the callsign just stored; the
        // nine-character callsign passes the six-character check.
        harness.atMenuIn("en");
    }

    /** Waits until the world is shown and the condition holds. */
    private void play(String what, java.util.function.BooleanSupplier condition) {
        // The game screen must be showing as well, since a world can exist before it is shown.
        harness.waitFor(what, () -> harness.game.getScreen() == harness.game.getGameScreen() && condition.getAsBoolean());
    }

    private void tap(int x, int y) {
        // A full press and release through the game's input processor, with y down.
        harness.run(() -> GameHarness.touch(x, y, true, true));
    }

    /** Both thumbs on the screen, or lifted. */
    private void engines(boolean on) {
        harness.run(() -> {
            // The left and right halves of the 1280-wide screen, both on pointer 0: on presses
            // both points, off lifts both.
            GameHarness.touch(200, 400, on, !on);
            GameHarness.touch(1080, 400, on, !on);
        });
    }

    /** Grows the level by a pad, as the renderer does when the lander nears its end, and sets the lander on it. */
    private void dockAtAPad() {
        // resetPassed runs on the game thread, and the pad at the head of the returned level's
        // docks is taken.
        Dock pad = harness.call(() -> LevelGenerator.resetPassed(harness.world()).getDocks().peek());
        // On the pad's top and moving down, so that no wind carries it past the pad.
        harness.place(pad.getX() + 0.5f, pad.getY() + pad.getHeight(), 0, -2);
        // Landing on the pad opens the pad menu, which pauses the renderer.
        harness.waitFor("the pad menu", () -> state() == GameState.PAUSED);
    }

    @Test
    public void missionFliesOnTouchesWithTheCameraPausesByTheBackKeyAndDeliversAtATower() {
        menu(true);
        // The mission button on the menu.
        tap(760, 650);
        harness.waitFor("the mission", () -> state() == GameState.RUNNING && !harness.game.getMainMenu().isMenuOpen());
        engines(true);
        // Both engines stay on until the lander is above 11 world units, then both are lifted.
        harness.waitFor("the climb", () -> harness.lander().getY() > 11);
        engines(false);
        // The thrust has used fuel.
        assertTrue(harness.call(() -> harness.lander().getFuel() < harness.lander().getMaxFuel()));
        // The camera follows the lander up, above the screen's first height.
        assertTrue(harness.call(() -> harness.game.getGameScreen().getWorldRenderer().getCameraY() > 7));
        // BACK through the game's input processor: the first press pauses and the second resumes.
        harness.run(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK));
        assertTrue(harness.call(() -> harness.world().isPaused()));
        harness.run(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK));
        assertFalse(harness.call(() -> harness.world().isPaused()));

        Tower tower = harness.call(() -> harness.world().getTowers().first());
        // One unit to the right of and four above the tower's origin, at rest, so the lander falls
        // onto the tower.
        harness.place(tower.getX() + 1, tower.getY() + 4, 0, 0);
        harness.waitFor("the delivery", tower::isLanded);
        // The score is the whole reward of this one delivery.
        assertEquals(tower.getReward(), (int) harness.call(() -> harness.lander().getScore()));
        assertEquals(1, (int) harness.call(() -> Prefs.getInt("totaldeliveries")));
    }

    @Test
    public void aPadRefuelsAtItsWorldsPriceGivesAContractTakesOffAndLandingEndsTheMissionWithItsCredits() {
        // Set while the first menu is up, so the mission starts on the third world.
        harness.atMenu().run(() -> Prefs.putString("currentworld", "world3"));
        menu(true);
        tap(760, 650);
        harness.waitFor("the mission", () -> state() == GameState.RUNNING);
        dockAtAPad();
        harness.run(() -> {
            // 20 fuel and 80 credits give the refuel a known cost.
            harness.lander().setFuel(20);
            harness.lander().setScore(80);
        });
        // The refuel button of the pad menu.
        tap(630, 358);
        assertEquals(70f, harness.call(() -> harness.lander().getFuel()), 0f);
        // A tenth of the 50 missing, twice on the third world.
        assertEquals(70, (int) harness.call(() -> harness.lander().getScore()));

        // Opens the contract offer, and the next tap accepts it.
        tap(777, 358);
        tap(640, 158);
        // A five-day contract is now active.
        assertEquals(5, (int) harness.call(() -> harness.lander().getActiveContract().getDaysLeft()));
        // Takes off, and the run resumes.
        tap(925, 358);
        harness.waitFor("the take-off", () -> state() == GameState.RUNNING);

        engines(true);
        // Climbs until the lander no longer touches the pad, so the next docking counts as a new
        // landing.
        harness.waitFor("the climb", () -> !harness.lander().isContacting());
        engines(false);
        dockAtAPad();
        // Ends the mission from the pad menu.
        tap(482, 358);
        harness.waitFor("the results", () -> state() == GameState.OVER);
        // The score is kept and the open contract's penalty, three quarters of 5 days at 15, taken: 70 - 56.
        assertEquals(14, (int) harness.call(Prefs::getCredits));
        // One completed mission is counted.
        assertEquals(1, (int) harness.call(() -> Prefs.getInt("totalcompletion")));
        // The third world's total counts this run's winnings, not the balance.
        assertEquals(70f, harness.call(() -> Prefs.getPrefixedFloat("totalcredits", "world3")), 0f);
    }

    @Test
    public void aStrandedRunEndsWithItsResultsThenAgainStartsAnotherAndBackReturnsToTheMenu() {
        menu(true);
        tap(760, 650);
        harness.waitFor("the mission", () -> state() == GameState.RUNNING);
        Tower tower = harness.call(() -> harness.world().getTowers().first());
        harness.place(tower.getX() + 1, tower.getY() + 4, 0, 0);
        harness.waitFor("the delivery", tower::isLanded);
        // With no fuel left after the delivery, the run is stranded and ends.
        harness.run(() -> harness.lander().setFuel(0));
        harness.waitFor("the end of the run", () -> state() == GameState.OVER);
        // Crashed or stranded, the delivery score is lost.
        assertEquals(0, (int) harness.call(Prefs::getCredits));
        assertEquals(1, (int) harness.call(() -> Prefs.getInt("totaldeaths")));
        // A record for the first world is stored.
        assertTrue(harness.call(() -> Prefs.getFloat("world1record") > 0));

        World ended = harness.call(harness::world);
        // Again, on the results screen.
        tap(723, 540);
        // A new world instance means a new run, started without showing the menu.
        play("another run", () -> harness.world() != ended);
        assertFalse(harness.call(() -> harness.game.getMainMenu().isMenuOpen()));
        harness.run(() -> harness.lander().setFuel(0));
        harness.waitFor("the end of that run", () -> state() == GameState.OVER);
        // Back to the menu, from the results.
        tap(510, 540);
        harness.waitFor("the menu", () -> harness.game.getMainMenu().isMenuOpen() && state() == GameState.MENU);
    }

    @Test
    public void simulatorRunCrashesOnAPlatformAndKeepsItsRecordThenRetriesAndGoesBack() {
        menu(true);
        // The simulator button on the menu.
        tap(520, 650);
        play("the simulator", () -> harness.world().isSimulator() && state() == GameState.RUNNING);
        engines(true);
        // Waits until the lander has climbed above 5 and is right of x = 0.
        harness.waitFor("the climb", () -> harness.lander().getX() > 0 && harness.lander().getY() > 5);
        // Lifting only the left thumb leaves the right one down until the run ends in a crash.
        harness.run(() -> GameHarness.touch(200, 400, false, true));
        harness.waitFor("the crash", () -> state() == GameState.OVER);
        // The right thumb is lifted too, so no touch stays held into the next run.
        harness.run(() -> GameHarness.touch(1080, 400, false, true));
        assertEquals(1, (int) harness.call(() -> Prefs.getInt("simulatorruns")));
        assertTrue(harness.call(() -> Prefs.getRecord() > 0));

        World ended = harness.call(harness::world);
        // Retry, on the results.
        tap(770, 478);
        play("another simulator run", () -> harness.world() != ended && harness.world().isSimulator());
        // With no fuel and placed at 5,4, the lander falls and crashes.
        harness.run(() -> harness.lander().setFuel(0));
        harness.place(5, 4, 0, 0);
        harness.waitFor("the crash", () -> state() == GameState.OVER);
        // Back to the menu, which shows over a normal world.
        tap(460, 478);
        harness.waitFor("the menu", () -> harness.game.getMainMenu().isMenuOpen() && harness.world().isNormal());
    }

    @Test
    public void tutorialStepsThenAClimbIntoTheGoalSucceedsAndNextOpensTheSecond() {
        menu(false);
        tap(760, 650);
        // With the tutorial not done, a tap at 640,548 after the mission button leads into the
        // first tutorial.
        tap(640, 548);
        play("the first tutorial", () -> harness.world().isTutorial());
        // Four taps at the centre move through the tutorial's steps.
        for (int step = 0; step < 4; step++) {
            harness.run(() -> GameHarness.touch(640, 360, true, true));
        }
        // Play starts while the stage is not yet completed.
        harness.waitFor("play", () -> state() == GameState.RUNNING && !harness.world().getTutorialStage().getCompleted());
        engines(true);
        // With both engines on, the lander climbs until the result dialog shows.
        harness.waitFor("the goal", () -> harness.world().getTutorialStage().getDialogShown());
        engines(false);
        assertEquals(lu.solbetix.tutorial.TutorialStage.State.SUCCESS, harness.call(() -> harness.world().getTutorialStage().getState()));

        World first = harness.call(harness::world);
        // Next, in the result dialog.
        tap(907, 420);
        play("the second tutorial", () -> harness.world() != first && harness.world().isTutorial());
        // The stored tutorial moves on to the second.
        assertEquals("tutorial2", harness.call(() -> Prefs.getString("tutorial")));
    }

    @Test
    public void leavingTheTutorialsCorridorFailsAndReplayRestartsItAndBackReturnsToTheMenu() {
        menu(false);
        // Marking tutorial1 as the last one played makes it start without its steps, which the
        // wait below relies on.
        harness.run(() -> Prefs.putString("lastplayedtutorial", "tutorial1"));
        tap(760, 650);
        tap(640, 548);
        play("the tutorial without its steps", () -> harness.world().isTutorial() && state() == GameState.RUNNING);
        // Placed at 2,3, the lander is outside the corridor and the tutorial fails.
        harness.place(2, 3, 0, 0);
        harness.waitFor("the failure", () -> harness.world().getTutorialStage().getDialogShown());
        assertEquals(lu.solbetix.tutorial.TutorialStage.State.FAIL, harness.call(() -> harness.world().getTutorialStage().getState()));

        World failed = harness.call(harness::world);
        // Replay, in the failure dialog.
        tap(825, 420);
        play("the replay", () -> harness.world() != failed && harness.world().isTutorial());
        harness.place(2, 3, 0, 0);
        harness.waitFor("the failure", () -> harness.world().getTutorialStage().getDialogShown());
        // Back, in the failure dialog.
        tap(452, 420);
        harness.waitFor("the menu", () -> harness.game.getMainMenu().isMenuOpen() && harness.world().isNormal());
        // Failing leaves the stored tutorial at the first one.
        assertEquals("tutorial1", harness.call(() -> Prefs.getString("tutorial")));
    }

    @Test
    public void theLastTutorialsSuccessFinishesTheTrainingAndDoneOpensTheMenu() {
        menu(false);
        harness.run(() -> {
            // Both are set to the last tutorial, so it starts directly.
            Prefs.putString("tutorial", "tutorial4");
            Prefs.putString("lastplayedtutorial", "tutorial4");
        });
        tap(760, 650);
        tap(640, 548);
        play("the last tutorial", () -> harness.world().isTutorial());
        // Placed at 66.5,5, which ends this tutorial in success.
        harness.place(66.5f, 5, 0, 0);
        harness.waitFor("the success", () -> harness.world().getTutorialStage().getDialogShown());
        // The done label inside the tutorial stage, found by its localized text.
        harness.run(() -> GameHarness.tap(GameHarness.find(harness.world().getTutorialStage().getRoot(), Label.class,
                label -> label.getText().toString().equals(LocalText.lookup("ui.label.done")))));
        harness.waitFor("the menu", () -> harness.game.getMainMenu().isMenuOpen() && harness.world().isNormal());
        assertTrue(harness.call(() -> Prefs.getBoolean("tutorialdone")));
        // Finishing sets tutorialdone and resets the stored tutorial to the first one.
        assertEquals("tutorial1", harness.call(() -> Prefs.getString("tutorial")));
    }
}
