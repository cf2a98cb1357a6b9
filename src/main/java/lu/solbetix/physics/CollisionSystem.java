/*
 * Runs one collision pass per call. resolveCollisions first resets the pooled contact markers and
 * returns inactive ones to contactPool. It then tests the lander's polygon against each kind of
 * world object in a fixed order, changing the lander's velocity, score, contact normal, landing
 * pad or attachment and the state of towers, docks, bullets and the tutorial stage. Each hit adds
 * a sound index to soundIds, which is returned; it is the same static list on every call and is
 * cleared at the start of the next. overlap, contact and bounceVelocity are static scratch objects
 * rewritten by each test, so each normal is read right after its own overlap check.
 */
package lu.solbetix.physics;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.List;

import lu.solbetix.core.Constants;
import lu.solbetix.core.Prefs;
import lu.solbetix.entity.Entity;
import lu.solbetix.craft.Lander;
import lu.solbetix.entity.hazard.Bullet;
import lu.solbetix.entity.hazard.Cannon;
import lu.solbetix.entity.hazard.Decay;
import lu.solbetix.entity.hazard.Jelly;
import lu.solbetix.entity.hazard.Orb;
import lu.solbetix.entity.hazard.Squirt;
import lu.solbetix.entity.hazard.Trap;
import lu.solbetix.entity.hazard.Water;
import lu.solbetix.entity.hazard.WaterSprite;
import lu.solbetix.structures.Dock;
import lu.solbetix.structures.Hitbox;
import lu.solbetix.structures.Platform;
import lu.solbetix.structures.Tower;
import lu.solbetix.level.World;
import lu.solbetix.trophies.TrophyManager;
import lu.solbetix.tutorial.TutorialStage;

/**
 * Resolves the collisions between the lander and the objects of a world.
 */
public final class CollisionSystem {

    /**
     * Receives the minimum translation normal and depth from each overlapConvexPolygons call that
     * passes it in.
     */
    private static Intersector.MinimumTranslationVector overlap = new Intersector.MinimumTranslationVector();
    /**
     * The same vector is handed to ship.setContactNormal by the platform, trap, dock, entity and
     * cannon checks, each rewriting it first.
     */
    private static Vector2 contact = new Vector2();
    /**
     * Used only by the trap check, which passes the trap's normal to the lander as wind.
     */
    private static Vector2 bounceVelocity = new Vector2();
    private static List<Integer> soundIds = new ArrayList<Integer>();
    /**
     * contacts tracks every contact handed out; contactPool takes each one back once it is
     * inactive.
     */
    private static final Array<PooledContact> contacts = new Array<PooledContact>();
    /**
     * A ParticlePool, which creates a new PooledContact whenever no freed one is left.
     */
    public static Pool<PooledContact> contactPool = new ParticlePool();

    public static void releaseDeadContacts() {
        // Walks backwards so that removeIndex does not shift an element that is still to be
        // visited. With three contacts and index 2 inactive, indices 1 and 0 keep their places.
        for (int i = contacts.size - 1; i >= 0; i--) {
            PooledContact mark = contacts.get(i);
            if (!mark.active) {
                contacts.removeIndex(i);
                contactPool.free(mark);
            }
        }
    }

    public static PooledContact spawnContact(Platform pad, float x, float y) {
        // Comes from the pool, either reused or newly built. It is added to contacts so that
        // releaseDeadContacts can later free it.
        final PooledContact mark = contactPool.obtain();
        mark.setContact(pad, x, y);
        contacts.add(mark);
        return mark;
    }

    /**
     * Checks the lander against every object of the world and applies the result of each collision.
     *
     * @param stage World to check
     * @return List of sound effect indices to play
     */
    public static List<Integer> resolveCollisions(final World stage) {
        soundIds.clear();
        // Every tracked contact is reset before releaseDeadContacts removes those whose active
        // flag is false and frees them.
        for (PooledContact mark : contacts) {
            mark.reset();
        }
        releaseDeadContacts();

        final Lander ship = stage.getLander();
        final List<Hitbox> events = stage.getHitboxes();
        // A squirt attachment lasts only while the lander overlaps that squirt, because the squirt
        // loop below sets it again on each frame of overlap.
        ship.setAttachment(null); //Clear the previous attachment

        // Towers are skipped in the simulator. Each tower pays its reward once, since the landed
        // flag excludes it from later passes.
        if (!stage.isSimulator()) {
            for (final Tower tile : stage.getTowers()) {
                if (!tile.isLanded() && Intersector.overlapConvexPolygons(ship.getPolygon(), tile.getOutline()))
                {
                    tile.setLanded(true);
                    ship.addScore(tile.getReward());
                    ship.completeContract();
                    ship.countLanding();
                    soundIds.add(Constants.INDEX_13);
                    // Delivery counters and trophy unlocks are only recorded in NORMAL mode.
                    if (stage.isNormal()) {
                        Prefs.addInt("totaldeliveries", 1);
                        Prefs.addPrefixedFloat("totaldeliveries", stage.getWorldName(), 1f);
                        stage.addMessages(TrophyManager.unlockDeliveryTrophies(stage));
                    }
                }
            }
        }
        // Pads that do not overlap leave the landing pad untouched. When several pads overlap, the
        // last one in the list stays as the landing pad, and each overlap adds its own marker.
        for (final Platform pad : stage.getPlatforms()) {
            final boolean action = Intersector.overlapConvexPolygons(ship.getPolygon(), pad.getPolygon(), overlap);

            if (action) {
                // libGDX zeroes the normal of a pair that does not overlap, so only an overlap
                // sets the contact.
                contact.x = overlap.normal.x;
                contact.y = overlap.normal.y;
                ship.setContactNormal(contact);
                if (contact.x == 0 && contact.y == 0) {
                    ship.setLandingPad(null);
                    continue;
                }
                soundIds.add(Constants.INDEX_1);
                ship.setLandingPad(pad);
                // The marker goes both into the lander's list and into contacts, so the next pass
                // can reset and recycle it.
                ship.getMarkers().add(spawnContact(pad, contact.x, contact.y));
            }
        }
        // If several squirts overlap, the last one in the list becomes the attachment.
        for (final Squirt dart : stage.getSquirts()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), dart.getOutline(), overlap)) {
                soundIds.add(Constants.INDEX_9);
                ship.setAttachment(dart);
            }
        }

        for (final Trap tuft : stage.getTraps()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), tuft.getOutline(), overlap)) {
                contact.x = overlap.normal.x;
                bounceVelocity.x = overlap.normal.x;
                bounceVelocity.y = overlap.normal.y;
                ship.setContactNormal(contact);
                ship.setWind(bounceVelocity);
                // The lander's vertical speed becomes twice the trap's: a trap moving at y 3 sets
                // it to 6.
                ship.getVelocity().y = tuft.getVelocity().y * 2f;
                soundIds.add(Constants.INDEX_11);
            }
        }
        for (final Jelly bomb : stage.getJellies()) {
            if (!Intersector.overlapConvexPolygons(ship.getPolygon(), bomb.getOutline(), overlap)) {
                continue;
            }
            // Reverses and speeds up horizontal motion: x 4 becomes -6. Vertical speed is reversed
            // only when the normal has a vertical component.
            ship.getVelocity().x = -ship.getVelocity().x * 1.5f;
            if (overlap.normal.y > 0 || overlap.normal.y < 0) {
                ship.getVelocity().y = -ship.getVelocity().y;
            }
            soundIds.add(Constants.INDEX_10);
            // Only the first overlapping jelly is handled, so the lander bounces once and one
            // sound plays per pass.
            break;
        }
        // Water overlap only adds a sound.
        for (final Water blast : stage.getWaters()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), blast.getOutline(), overlap)) {
                soundIds.add(Constants.INDEX_12);
            }
        }
        for (final WaterSprite blast : stage.getWaterSprites()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), blast.getOutline(), overlap)) {
                // Halves horizontal speed. A falling lander loses a fifth of its vertical speed
                // (-10 becomes -8), while a rising one loses half (10 becomes 5).
                ship.getVelocity().x -= ship.getVelocity().x / 2f;
                if (ship.getVelocity().y < 0) {
                    ship.getVelocity().y -= (ship.getVelocity().y * 1f) / 5f;
                } else {
                    ship.getVelocity().y -= ship.getVelocity().y / 2f;
                }
            }
        }
        for (final Dock station : stage.getDocks()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), station.getOutline(), overlap)) {
                // A dock sets a zero contact normal. Only the first overlap with a free dock
                // occupies it and docks the ship; any overlap while occupied plays the other
                // sound.
                contact.x = 0;
                contact.y = 0;
                ship.setContactNormal(contact);
                if (!station.isOccupied()) {
                    soundIds.add(Constants.INDEX_5);
                    station.setOccupied(true);
                    stage.dockShip(station);
                } else {
                    soundIds.add(Constants.INDEX_2);
                }
            }
        }
        for (final Orb pad : stage.getOrbs()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), pad.getOutline(), overlap)) {
                soundIds.add(Constants.INDEX_14);
                // The lander takes the orb's velocity as an impulse.
                ship.setImpulse(pad.getVelocity().x, pad.getVelocity().y);
            }
        }
        for (final Entity ship2 : stage.getEntities()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), ship2.getOutline(), overlap)) {
                contact.x = overlap.normal.x;
                contact.y = overlap.normal.y;
                soundIds.add(Constants.INDEX_2);
                ship.setContactNormal(contact);
                // Moving entities and cannons push the lander by adding their velocity to its own.
                ship.getVelocity().add(ship2.getVelocity());
            }
        }
        for (final Cannon laser : stage.getCannons()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), laser.getOutline(), overlap)) {
                contact.x = overlap.normal.x;
                contact.y = overlap.normal.y;
                soundIds.add(Constants.INDEX_2);
                ship.setContactNormal(contact);
                ship.getVelocity().add(laser.getVelocity());
            }
        }
        // A bullet is reset on hitting the lander, a platform or a smoke, or on leaving the range
        // set by getLevelEnd and getLevelHeight.
        for (final Bullet ball : stage.getBullets()) {
            if (Intersector.overlapConvexPolygons(ship.getPolygon(), ball.getOutline(), overlap)) {
                soundIds.add(Constants.INDEX_3);
                // The ship velocity is tested again by the second if after the first may have
                // changed it. For ship (4,0), bullet velocity (-2,0) at position (100,50): halved
                // to (2,0), plus (-50,10)*0.2 gives (-8,2); now x is below 0, so (-0.4,0) is added
                // and the result halved to (-4.2,1).
                if (ship.getVelocity().x > 0 && ball.getVelocity().x < 0) {
                    ship.getVelocity().scl(0.5f);               //Lessen momentum
                    ship.getVelocity().add(new Vector2(-ball.getX() / 2f, ball.getY() / 5f).scl(0.2f));
                }
                if (ship.getVelocity().x < 0 && ball.getVelocity().x < 0) {
                    ship.getVelocity().add(ball.getVelocity().scl(0.2f));
                    ship.getVelocity().scl(0.5f);
                } else {
                    ship.getVelocity().add(new Vector2(ball.getX() / 4f, ball.getY() / 5f).scl(0.2f));
                }
                ball.reset();
            }
            // A bullet inside any platform or trap, or outside the level rectangle, is reset, and
            // can be reset more than once in the same pass.
            for (final Platform pad : stage.getPlatforms()) {
                if (pad.getPolygon().contains(ball.getPosition().x, ball.getPosition().y)) {
                    ball.reset();
                }
            }
            for (final Trap tuft : stage.getTraps()) {
                if (tuft.getOutline().contains(ball.getPosition().x, ball.getPosition().y)) {
                    ball.reset();
                }
            }
            if (ball.getPosition().x < 0 || ball.getPosition().x > stage.getLevelEnd() || ball.getPosition().y > stage.getLevelHeight() || ball.getPosition().y < 0) {
                ball.reset();
            }
            // Only LAZER shots hitting the shield circle shrink it. Once its size falls below the
            // lander's hitbox width the shield is removed. These checks run once per bullet, so
            // they do not run when the level has no bullets.
            if (ship.getShield() != null) {
                final Decay shield = ship.getShield();
                if (ball.getType() == Cannon.ShotType.LAZER && Intersector.overlaps(new com.badlogic.gdx.math.Circle(shield.getPosition(), shield.getSize()), ball.getBounds())) {
                    shield.shrink();
                    ball.reset();
                }
                if (ship.getHitbox().width > ship.getShield().getSize()) {
                    ship.setShield(null);
                }
            }
        }

        if (stage.isTutorial())
        {
            // success is true when the lander overlaps at least one hitbox. A solid one sets
            // SUCCESS, a non-solid one leaves the state as it is, and overlapping none sets FAIL
            // on every pass.
            boolean success = false;
            for (final Hitbox event : events) {
                if (Intersector.overlapConvexPolygons(ship.getPolygon(), event.getPolygon(), overlap)) {
                    if (event.isSolid()) //Test for whether goal or trap
                    {
                        ship.getLevel().getTutorialStage().setState(TutorialStage.State.SUCCESS);
                    }
                    success = true;
                }
            }
            if (!success) {
                ship.getLevel().getTutorialStage().setState(TutorialStage.State.FAIL);
            }
        }
        return soundIds;
    }
}
