package lu.solbetix.physics;

import com.badlogic.gdx.math.Vector2;
import lu.solbetix.core.Constants;
import lu.solbetix.level.World;
import lu.solbetix.craft.Lander;
import lu.solbetix.structures.Platform;

/**
 * Contains the central logic for the lander physics, which is tied to the lander.
 * The interplay between planet, walls, and slide/bounce movement is here.
 */
public class LanderPhysics {

    /**
     * These static scratch vectors are shared by all calls, so update must not run for two worlds
     * at the same time.
     */
    private static final Vector2 scratchA = new Vector2();
    private static final Vector2 scratchB = new Vector2();

    /**
     * Calculates lander physics: friction, external force, contacts, gravity,
     * engines (only while there is fuel) and finally the map boundaries.
     */
    public static void update(World world) {
        Lander lander = world.getLander();
        Vector2 dynamicsV = lander.getVelocity(); // velocities
        // Bounds are resolved last, so their clamps see every other change made in this step.
        // Gravity comes after contacts, so a vertical speed zeroed by a contact picks up gravity
        // again in the same step.
        applyFriction(world, lander);
        applyThrustInput(world, lander);
        resolveContacts(world, lander);
        applyGravity(world, lander);
        // With no fuel, neither the engine force nor the maxSpeed cap is applied.
        if (lander.getFuel() > 0f) { 
        	clampSpeed(world, lander);
        }
        resolveBounds(world, lander);
    }

    private static Vector2 applyGravity(World world, Lander lander) {
        Vector2 dynamics = lander.getVelocity();
        dynamics.add(world.getGravity());
        // Only downward speed is capped. With a max fall speed of 10, -12 becomes -10.
        dynamics.y = Math.max(dynamics.y, -world.getMaxFallSpeed());
        lander.setVelocity(dynamics);
        return dynamics;
    }

    private static Vector2 applyThrustInput(World world, Lander lander) {
        Vector2 dynamics = lander.getVelocity();
        Vector2 thrust = world.getRandomOffset();
        if (lander.isAffectedByExternalForce()) {
            // Halving takes precedence when both halved and cancelled are set.
            if (lander.hasScalesOwned()) {
                scratchA.set(thrust.x * 0.5f, thrust.y * 0.5f);
                dynamics.add(scratchA);
            } else if (lander.hasBigScalesOwned()) {
                scratchA.set(thrust.x * 0.0f, thrust.y * 0.0f);
                dynamics.add(scratchA);
            } else {
                dynamics.add(thrust);
            }
        }
        return dynamics;
    }

    /**
     * Subtracts the world's friction from the velocity. The horizontal
     * component stops at zero instead of changing its sign.
     */
    private static Vector2 applyFriction(World world, Lander lander) {
        Vector2 current = lander.getVelocity();
        scratchB.set(current.x, current.y);
        // The horizontal friction stops at zero: x = 0.3 with friction 0.5 gives 0. The vertical
        // component has no such stop, so y = 0.3 becomes -0.2.
        if (current.x > 0) {
            scratchB.x -= world.getFriction().x;
            if (scratchB.x < 0) {
                scratchB.x = 0;
            }
        }
        if (current.x < 0) {
            scratchB.x += world.getFriction().x;
            if (scratchB.x > 0) {
                scratchB.x = 0;
            }
        }
        if (current.y > 0) {
            scratchB.y -= world.getFriction().y;
        }
        if (current.y < 0) {
            scratchB.y += world.getFriction().y;
        }
        lander.setVelocity(scratchB);
        return current;
    }

    private static Vector2 clampSpeed(World world, Lander lander) {
        Vector2 dynamics = lander.getVelocity();
        if (lander.isLeftEngineOn()) {
            dynamics.x += lander.getLeftEngineForce().x;
            dynamics.y += lander.getLeftEngineForce().y;
        }
        if (lander.isRightEngineOn()) {
            dynamics.x += lander.getRightEngineForce().x;
            dynamics.y += lander.getRightEngineForce().y;
        }
        // Clamp speed
        if (dynamics.x > 0f) {
            dynamics.x = Math.min(dynamics.x, lander.getMaxSpeed());
        } else {
            dynamics.x = Math.max(dynamics.x, -lander.getMaxSpeed());
        }
        if (dynamics.y > 0f) {
            dynamics.y = Math.min(dynamics.y, lander.getMaxSpeed());
        } else {
            dynamics.y = Math.max(dynamics.y, -lander.getMaxSpeed());
        }
        return dynamics;
    }

    /**
     * Ensures the lander is kept within boundaries (the sides of the map) The
     * coordinate should always be the base level left hand side corner of the
     * lander. We reference the lander's height/width to ensure that the
     * right side and top are bounded properly
     */
    private static void resolveBounds(World world, Lander lander) {
        Vector2 dynamics = lander.getVelocity();
        Vector2 coordinate = lander.getPosition();
        // The speed on a clamped axis is zeroed so the lander does not keep pressing into the
        // edge.
        if (coordinate.y < 0f) {
            coordinate.y = 0f;
            dynamics.y = 0f;
        }
        if (coordinate.x < 0f) {
            coordinate.x = 0f;
            dynamics.x = 0f;
        }
        // the right edge is only enforced when the world is not open sideways
        if (!world.isHorizontallyOpen()) {
            if (coordinate.x > world.getLevelEnd() - lander.getBounds().width) {
                coordinate.x = world.getLevelEnd() - lander.getBounds().width;
                dynamics.x = 0f;
            }
        }
        // The top limit keeps the top margin clear. With a height of 480, a margin of 40 and a
        // lander 32 high, y stops at 408.
        if (coordinate.y > (world.getLevelHeight() - World.getTopMargin() - lander
                .getBounds().height)) {
            coordinate.y = world.getLevelHeight() - World.getTopMargin() - lander.getBounds().height;
            dynamics.y = 0f;
        }
        lander.setVelocity(dynamics);
        lander.setPosition(coordinate);
    }

    private static Vector2 resolveContacts(World world, Lander lander) {
        Vector2 dynamics = lander.getVelocity();
        // If the lander is touching anything, resolve the contacts depending
        // on which kinds of contact exist.
        if (lander.getContactTypes().size() > 0) { // collision exists
            // Side contacts take precedence over base, platform and terrain handling. The sign of
            // each contact's velocity picks the face it hit.
            if (Lander.hasSideContact(lander.getContactTypes())) { // Sides are contacting
                for (PooledContact junkyardContact : lander.getMarkers()) {
                    Platform a = junkyardContact.getPlatform();
                    Vector2 v = junkyardContact.getVelocity(); // velocity of the contact
                    if (v.y > 0f) {
                        // lander is below the platform top: move it onto the top
                        if (lander.getY() < a.getTop()) {
                            lander.setPosition(lander.getX(), a.getTop());
                        }
                        dynamics.y = 0f;
                        // Landing on a top removes a tenth of the horizontal speed per contact, so
                        // 5 becomes 4.5.
                        dynamics.x = dynamics.x - dynamics.x / 10f;
                    }

                    if (v.x > 0f) {
                        // The lander is moved only when it overlaps the platform both horizontally
                        // and below its top.
                        if (lander.getX() < a.getRight() && lander.getY() < a.getTop()) {
                            // lander overlaps the platform: move it to the platform's right edge
                            lander.setPosition(a.getRight(), lander.getY());
                        }

                        dynamics.x = 0f;
                    }
                    if (v.y < 0f) {

                        if (lander.getTop() > a.getY()) {
                            // top of the lander is above the platform bottom: move it below the platform
                            lander.setPosition(lander.getX(), a.getY() - (lander.getHeight()));
                        }
                        dynamics.y = 0f;

                    }
                    if (v.x < 0f) {

                        if (lander.getRight() > a.getX()) {
                            // right side of the lander is past the platform's left edge: move it to the left of the platform
                            lander.setPosition(a.getX() - lander.getWidth(), lander.getY());
                        }
                        dynamics.x = 0f;

                    }
                }

                // Contacts are cleared so that each one is resolved in only one step.
                lander.getMarkers().clear();

            } else {// Sides not touching
                if (lander.getContactTypes().contains(Constants.CONTACT_BASE) && lander.getContactTypes().contains(Constants.CONTACT_PLATFORM)) { // base with platform contact
                    Vector2 currentVelocity = lander.getContactNormal();
                    Vector2 coordinate = lander.getPosition();
                    Platform pontact = lander.getLandingPad();
                    // The lander snaps to the platform top only when the normal points up and a
                    // platform is recorded. The record is cleared below, so it must be set again
                    // before the next step.
                    if (currentVelocity.y > 0 && pontact != null) {
                        coordinate.y = pontact.getTop(); // top edge of the platform
                        dynamics.y = 0f;
                    }

                    lander.setVelocity(dynamics);
                    lander.setPosition(coordinate);
                    dynamics = lander.getVelocity();
                    lander.setLandingPad(null);
                } else if (lander.getContactTypes().contains(Constants.CONTACT_TERRAIN)
                        && !lander.getContactTypes().contains(Constants.CONTACT_BASE)) { // touching terrain, but not with
                    // the base: the velocity is kept
                    dynamics = lander.getVelocity();
                } else { // Not terrain corner case, not platform
                    Vector2 currentVelocity = lander.getContactNormal();
                    // A normal that points upward but is not axis-aligned is treated as a slope.
                    // It is turned into a tangent that points downhill: clockwise when x is
                    // positive, counterclockwise when x is negative.
                    if (currentVelocity.y > 0f
                            && currentVelocity.y != 1f
                            && currentVelocity.x != 1f
                            && currentVelocity.x != -1) {
                        // slide along the slope while no engine is firing
                        if (lander.isLeftEngineOn() || lander.isRightEngineOn()) {
                        } else {
                            if (currentVelocity.x > 0f) {
                                currentVelocity.rotate90(-1);
                            } else if (currentVelocity.x < 0f) {
                                currentVelocity.rotate90(1);
                            }
                            currentVelocity.scl(2f);
                            if (lander.isLeftEngineOn() || lander.isRightEngineOn()) {
                            } else {
                                lander.setVelocity(currentVelocity);
                            }
                        }
                    } else if (currentVelocity.y == -1
                            || currentVelocity.y == 1) {
                        lander.getVelocity().y -= lander.getVelocity().y;
                    } else if (currentVelocity.x == 1 || currentVelocity.x == -1) {
                        lander.getVelocity().x -= lander.getVelocity().x;
                    } else if (currentVelocity.y < 0f && currentVelocity.y != -1 && lander.getVelocity().x != 0) {
                        // stop all motion
                        lander.getVelocity().y -= lander.getVelocity().y;

                        lander.getVelocity().x -= lander.getVelocity().x;
                    }
                    dynamics = lander.getVelocity();
                }
            }
        }
        return dynamics;
    }


}
