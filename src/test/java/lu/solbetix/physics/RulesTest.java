/*
 * Runs real missions through GameHarness to check the lander's core rules: landing damage, engine
 * inversion and empty fuel, wind and its upgrade, hazard contacts, trap and orb motion, and
 * contract bookkeeping. Each test first calls mission, which writes preferences, opens the menu
 * and taps into a running mission. The tests then place the lander and read its state through
 * harness.run and harness.call. Pausing the world lets touch and the direct LanderPhysics.update
 * calls make single steps with nothing else moving in between. The shared velocity field carries
 * the lander's velocity out of each touch call so the assertions can read it.
 */
package lu.solbetix.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.core.Constants;
import lu.solbetix.core.Prefs;
import lu.solbetix.craft.Contract;
import lu.solbetix.entity.Entity;
import lu.solbetix.entity.hazard.Bullet;
import lu.solbetix.entity.hazard.Cannon;
import lu.solbetix.entity.hazard.Jelly;
import lu.solbetix.entity.hazard.Orb;
import lu.solbetix.entity.hazard.Squirt;
import lu.solbetix.entity.hazard.Trap;
import lu.solbetix.items.ItemStore;
import lu.solbetix.screens.GameScreen.GameState;
import lu.solbetix.trophies.TrophyManager;

/** The rules a mission rests on, checked in a running mission of the real game. */
public class RulesTest {
    /**
     * JUnit 4 creates a new instance for every test method, so each test builds and drives its own
     * game through this harness.
     */
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        // Runs after every test, failed ones included, so the game each test started is always
        // shut down.
        harness.exit();
    }

    /** A running mission in the world, its menu closed as the red button closes it. */
    private void mission(String worldId, boolean invertControls) {
        // The preferences go in before atMenuIn, so the mission starts in the chosen world, with
        // the chosen control inversion and the tutorial marked done.
        harness.atMenu().run(() -> {
            Prefs.putBoolean("tutorialdone", true);
            Prefs.putBoolean("invertcontrols", invertControls);
            Prefs.putString("currentworld", worldId);
        });
        harness.atMenuIn("en");
        // Both flags set means a press and release in one call; the other tests split these into
        // (true, false) for press and (false, true) for release.
        harness.run(() -> GameHarness.touch(760, 650, true, true));
        // The state check polls until the renderer reports RUNNING, so every test begins with the
        // mission live.
        harness.waitFor("the mission", () -> harness.game.getGameScreen().getWorldRenderer().getState() == GameState.RUNNING);
    }

    @Test
    public void aHardLandingBouncesAndDamagesTheHullWhereASoftOneDoesNot() {
        mission("world1", false);
        // Starting at height 2.2 with zeros in the last two arguments must end stopped with the
        // hull untouched. Starting at 12 with -8 must bring the hull below 20.
        harness.place(4, 2.2f, 0, 0);
        harness.waitFor("a soft landing", () -> harness.lander().isStopped());
        // The zero tolerance means any hull loss at all on the soft landing fails the test.
        assertEquals(20f, harness.call(() -> harness.lander().getHull()), 0f);
        harness.place(4, 12, 0, -8);
        harness.waitFor("a hard landing", () -> harness.lander().getHull() < 20f);
        assertTrue(harness.call(() -> harness.lander().isDamaged()));
    }

    @Test
    public void invertedControlsSwapTheEnginesAndAnEmptyTankGivesNoThrust() {
        mission("world1", true);
        // With inversion on, holding a press at (200, 400) must light only the right engine, which
        // proves the sides are swapped.
        harness.run(() -> GameHarness.touch(200, 400, true, false));
        harness.waitFor("the right engine", () -> harness.lander().isRightEngineOn() && !harness.lander().isLeftEngineOn());
        // Releasing before the next step keeps the first press from carrying over into the
        // empty-tank check.
        harness.run(() -> GameHarness.touch(200, 400, false, true));
        harness.place(4, 12, 0, 0);
        // Fuel is zeroed before both engine points are pressed in the same step, so no frame with
        // fuel can thrust.
        harness.run(() -> {
            harness.lander().setFuel(0);
            GameHarness.touch(200, 400, true, false);
            GameHarness.touch(1080, 400, true, false);
        });
        // The lander starts at 12, so passing below 10 with a downward velocity shows that neither
        // engine held it up.
        harness.waitFor("the fall", () -> harness.lander().getY() < 10);
        assertTrue(harness.call(() -> harness.lander().getVelocity().y < 0));
    }

    @Test
    public void windPushesOnlyAnAirborneLanderAndScalesHalveIt() {
        mission("world2", false);
        // The offset is copied so the test keeps the value exactly as it was read.
        Vector2 wind = harness.call(() -> harness.world().getRandomOffset().cpy());
        // A zero wind would make both later comparisons pass trivially, so the test requires a
        // nonzero x.
        assertTrue(wind.x != 0);
        // While the world is paused, only the direct LanderPhysics.update calls below move the
        // lander.
        harness.run(() -> harness.world().setPaused(true));
        harness.place(40, 16, 0, 0);
        float pushed = harness.call(() -> {
            // One step from rest must raise the x velocity by exactly the wind's x.
            LanderPhysics.update(harness.world());
            return harness.lander().getVelocity().x;
        });
        assertEquals(wind.x, pushed, 1e-6f);
        float halved = harness.call(() -> {
            ItemStore.equip(ItemStore.getItemMap().get("scales0"));
            harness.lander().applyUpgrades(ItemStore.getEquippedItems());
            // The velocity is reset so this step is measured alone, not added to the push from the
            // first step.
            harness.lander().getVelocity().set(0, 0);
            LanderPhysics.update(harness.world());
            return harness.lander().getVelocity().x;
        });
        // With scales equipped the same step adds half the wind; for a wind x of 0.4 the lander
        // must reach 0.2.
        assertEquals(wind.x / 2, halved, 1e-6f);
    }

    /**
     * Written by touch on each call and read by the assertions that follow it.
     */
    private Vector2 velocity;

    /** Puts the lander's hit polygon on the entity and runs the collision pass once; keeps the velocity it leaves. */
    private List<Integer> touch(Entity entity, float vx, float vy) {
        // The lander, its polygon and its velocity are all set before the pass runs, so the pass
        // sees the lander overlapping the entity at the given speed.
        return harness.call(() -> {
            harness.lander().setPosition(entity.getX(), entity.getY());
            harness.lander().getPolygon().setPosition(entity.getX(), entity.getY());
            harness.lander().getVelocity().set(vx, vy);
            // The tests check only membership in the returned contact list, so extra contacts
            // don't fail them.
            List<Integer> contacts = CollisionSystem.resolveCollisions(harness.world());
            velocity = harness.lander().getVelocity().cpy();
            return contacts;
        });
    }

    @Test
    public void eachHazardActsOnTheLanderItTouches() {
        mission("world3", false);
        // The hazards sit at different x positions, and touch moves the lander onto each in turn.
        Jelly jelly = harness.call(() -> harness.world().addJelly(harness.world(), new Vector2(6, 8), Jelly.Side.LEFT));
        Squirt squirt = harness.call(() -> harness.world().addSquirt(harness.world(), new Vector2(12, 8), 0));
        Trap trap = harness.call(() -> harness.world().addTrap(harness.world(), new Vector2(19, 6)));
        Orb orb = harness.call(() -> harness.world().addMover(harness.world(), new Vector2(23, 11), Orb.Pattern.STATIC, 2, false, false));
        Bullet bullet = harness.call(() -> harness.world().spawnBullet(harness.world(), 9, 12, Cannon.ShotType.REGULAR, false, Bullet.Direction.LEFT));
        // Their outlines come from their sprites, once they have been drawn.
        harness.waitFor("the hazards drawn", () -> jelly.getOutline() != null && squirt.getOutline() != null
                && trap.getOutline() != null && orb.getOutline() != null && bullet.getOutline() != null);
        // Pausing keeps the hazards where their outlines were first drawn during the touches
        // below.
        harness.run(() -> harness.world().setPaused(true));

        // A left-side jelly hit at x speed 4 must leave the lander at -6.
        assertTrue(touch(jelly, 4, 0).contains(Constants.INDEX_10));
        assertEquals(-6f, velocity.x, 1e-4f);
        assertTrue(touch(squirt, 0, 0).contains(Constants.INDEX_9));
        assertTrue(touch(trap, 0, 0).contains(Constants.INDEX_11));
        // The trap must give the lander twice its own vertical velocity.
        assertEquals(trap.getVelocity().y * 2, velocity.y, 1e-4f);
        assertTrue(touch(orb, 0, 0).contains(Constants.INDEX_14));
        assertTrue(touch(bullet, 0, 0).contains(Constants.INDEX_3));
        // A bullet that hits is deactivated.
        assertFalse(bullet.active);
    }

    @Test
    public void aTrapPausesOnceAtItsTopAndWaitsAtItsFootAndAReusedOrbStandsStill() {
        mission("world3", false);
        // Only the direct update calls below move the trap, because the world is paused.
        harness.run(() -> harness.world().setPaused(true));
        Trap trap = harness.call(() -> harness.world().addTrap(harness.world(), new Vector2(19, 6)));
        harness.place(19, 9, 0, 0);
        // Near the lander it rises past its top, 11, holds about a second, then sinks below it.
        float sunk = harness.call(() -> {
            // Fifteen updates of 0.3 seconds is 4.5 seconds, enough to rise past 11, hold and
            // start sinking.
            for (int frame = 0; frame < 15; frame++) trap.update(0.3f);
            return trap.getY();
        });
        // Far from the lander it sinks to its foot, 6, and waits there.
        harness.place(59, 9, 0, 0);
        float waiting = harness.call(() -> {
            // Forty updates of 0.3 seconds is 12 seconds; a result above 5.5 shows the trap
            // stopped at its foot rather than sinking further.
            for (int frame = 0; frame < 40; frame++) trap.update(0.3f);
            return trap.getY();
        });
        assertTrue(sunk < 11 && waiting > 5.5f);

        // An orb that moved comes back from the pool still.
        Orb mover = harness.call(() -> harness.world().addMover(harness.world(), new Vector2(23, 11), Orb.Pattern.VERTICAL_UP, 2, false, false));
        Orb still = harness.call(() -> {
            for (int frame = 0; frame < 5; frame++) mover.update(0.1f);
            // Marking the orb inactive and then updating the world returns it to the pool, so the
            // next addMover gets it back.
            mover.active = false;
            harness.world().update();
            return harness.world().addMover(harness.world(), new Vector2(23, 11), Orb.Pattern.STATIC, 2, false, false);
        });
        // The second addMover must hand out the very same object.
        assertSame(mover, still);
        // Although the orb was reused after moving up, five updates must leave it at height 11, so
        // the STATIC pattern fully replaces the old one.
        assertEquals(11f, harness.call(() -> {
            for (int frame = 0; frame < 5; frame++) still.update(0.1f);
            return still.getY();
        }), 1e-4f);
    }

    @Test
    public void aContractIsDoneAfterItsDeliveriesPaysOnceDoneAndCostsItsPenaltyUntilThen() {
        mission("world1", false);
        // From the assertions below, 25 is paid on completion, 18 is the penalty while active, and
        // 2 completions finish the contract.
        Contract contract = new Contract(25, 18, 2);
        harness.run(() -> harness.lander().addContract(contract));
        assertSame(contract, harness.call(() -> harness.lander().getActiveContract()));
        assertEquals(18, (int) harness.call(() -> harness.lander().getContractPenalty()));
        // One completion out of two is not enough to finish the contract.
        harness.run(() -> harness.lander().completeContract());
        assertFalse(contract.isDone());
        harness.run(() -> harness.lander().completeContract());
        assertTrue(contract.isDone());
        assertNull(harness.call(() -> harness.lander().getActiveContract()));
        assertEquals(25, (int) harness.call(() -> harness.lander().getContractReward()));
        assertEquals(0, (int) harness.call(() -> harness.lander().getContractPenalty()));
        // The per-world counter rises by exactly one, so it counts finished contracts, not
        // individual deliveries.
        assertEquals(1f, harness.call(() -> Prefs.getPrefixedFloat("totalcontracts", "world1")), 0f);
    }

    @Test
    public void aWorldsContractTrophyCountsEachFinishedContractOnce() {
        mission("world2", false);
        // Seeding three finished contracts puts the world's count at 4 after one more and 5 after
        // two.
        harness.run(() -> Prefs.addPrefixedFloat("totalcontracts", "world2", 3));
        // Each run adds a one-delivery contract and finishes it at once.
        Runnable finishAContract = () -> {
            harness.lander().addContract(new Contract(10, 5, 1));
            harness.lander().completeContract();
        };
        harness.run(finishAContract);
        // At 4 the trophy is still locked and at 5 it unlocks, so its threshold lies at the fifth
        // contract.
        assertFalse(harness.call(() -> TrophyManager.isUnlocked("w2_contracts")));
        harness.run(finishAContract);
        assertTrue(harness.call(() -> TrophyManager.isUnlocked("w2_contracts")));
    }
}
