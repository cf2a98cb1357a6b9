/*
 * Pooled hazard that moves in a pattern around its launch point and can shoot lasers at the ship.
 * launch fixes size, a random fire timer and a facing per pattern; update sets velocity, or places
 * the orb directly for orbits, may fire through world.spawnBullet, then moves position and bounds.
 * Facing steers vertical and horizontal motion and also decides whether shots go sideways or up
 * and down.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.entity.hazard.Cannon.ShotType;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Orb extends Entity implements Pool.Poolable {

    public enum Facing {UP, DOWN, LEFT, RIGHT}
    public enum Pattern {STATIC, UP, DOWN, VERTICAL_UP, VERTICAL_DOWN, HORIZONTAL_RIGHT, HORIZONTAL_LEFT, ORBIT_CLOCK, ORBIT_ANTICLOCK;}
    public boolean active;
    private float timer;
    private Facing facing;
    private Bullet.Direction fireDirection;
    private float range;
    private float angle;
    private boolean canShoot;
    private boolean aimed;
    private TextureRegion frame;
    private Pattern pattern = Pattern.STATIC;

    public void launch(World world, Vector2 position, Pattern pattern, float range, boolean canShoot, boolean aimed) {
        verticalSpeed = 2;
        horizontalSpeed = 2;
        this.range = range;
        this.aimed = aimed;
        // Orbs in world3 are 2 wide and 1 tall; elsewhere they are 2 by 2.
        if (world.getWorldName().equals("world3")) {
            scale = 1;
            width = scale * 2;
            height = scale;
        } else {
            scale = 2;
            width = scale;
            height = scale;
        }
        // position is the caller's vector, while origin copies its values and stays fixed as the
        // centre of every pattern.
        this.position = position;
        origin.x = position.x;
        origin.y = position.y;
        // Starts in [0, 2), so the first shot needs between almost no time and 2 seconds of
        // waiting.
        timer = world.getRandom().nextFloat() * 2;
        // STATIC and both ORBIT patterns fall through to UP, so they fire left or right.
        if (pattern == Pattern.UP) {
            facing = Facing.UP;
        } else if (pattern == Pattern.DOWN) {
            facing = Facing.DOWN;
        } else if (pattern == Pattern.HORIZONTAL_RIGHT) {
            facing = Facing.RIGHT;
        } else if (pattern == Pattern.HORIZONTAL_LEFT) {
            facing = Facing.LEFT;
        } else if (pattern == Pattern.VERTICAL_UP) {
            facing = Facing.UP;
        } else if (pattern == Pattern.VERTICAL_DOWN) {
            facing = Facing.DOWN;
        } else
            facing = Facing.UP;
        this.canShoot = canShoot;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        variant = world.getRandom().nextInt(4);
        this.pattern = pattern;
        kind = Kind.ORB;
        stateTime = 0;
        this.world = world;
        active = true;
    }

    @Override
    public void update(float delta) {
        stateTime += delta;
        if (!pattern.equals(Pattern.STATIC)) {
            // Turns only once past a bound: origin.y 10 and range 3 rise at 2 until above 13, then
            // fall until below 7.
            if (pattern.equals(Pattern.VERTICAL_UP) || pattern.equals(Pattern.VERTICAL_DOWN)) {
                if (position.y < origin.y - range) {
                    facing = Facing.UP;
                } else if (position.y > origin.y + range) {
                    facing = Facing.DOWN;
                }
                if (facing.equals(Facing.UP)) {
                    velocity.y = verticalSpeed;
                } else if (facing.equals(Facing.DOWN)) {
                    velocity.y = -verticalSpeed;
                }
            } else if (pattern.equals(Pattern.HORIZONTAL_RIGHT) || pattern.equals(Pattern.HORIZONTAL_LEFT)) {
                if (position.x > origin.x + range) {
                    facing = Facing.LEFT;
                } else if (position.x < origin.x - range) {
                    facing = Facing.RIGHT;
                }
                if (facing.equals(Facing.RIGHT)) {
                    velocity.x = horizontalSpeed;
                } else if (facing.equals(Facing.LEFT)) {
                    velocity.x = -horizontalSpeed;
                }
            } else if (pattern.equals(Pattern.UP)) {
                // Moves between origin.y and origin.y + range, starting upward because launch set
                // facing UP; DOWN below mirrors this between origin.y - range and origin.y.
                if ((position.y < origin.y + range) && (facing == Facing.UP))
                    facing = Facing.UP;
                if ((position.y < origin.y + range) && (facing == Facing.DOWN))
                    facing = Facing.DOWN;
                if (position.y > origin.y + range)
                    facing = Facing.DOWN;
                if (position.y < origin.y)
                    facing = Facing.UP;
                if (facing.equals(Facing.UP)) {
                    velocity.y = verticalSpeed;
                } else if (facing.equals(Facing.DOWN)) {
                    velocity.y = -verticalSpeed;
                }
            } else if (pattern.equals(Pattern.DOWN)) {
                if ((position.y > origin.y - range) && (facing == Facing.DOWN))
                    facing = Facing.DOWN;
                if ((position.y < origin.y - range) && (facing == Facing.DOWN))
                    facing = Facing.UP;
                if (position.y < origin.y - range)
                    facing = Facing.UP;
                if (position.y > origin.y)
                    facing = Facing.DOWN;
                if (facing.equals(Facing.UP)) {
                    velocity.y = verticalSpeed;
                } else if (facing.equals(Facing.DOWN)) {
                    velocity.y = -verticalSpeed ;
                }
            } else if (pattern.equals(Pattern.ORBIT_CLOCK)) {
                // Math.cos and Math.sin take radians, so each call steps the angle by 0.025 and a
                // full turn of radius 1.6 takes about 251 calls, regardless of delta; with angle 0
                // the first call puts the orb 1.6 right of origin.
                float x = (float) (origin.x + 1.6 * Math.cos(getAngle()));
                float y = (float) (origin.y + 1.6 * Math.sin(getAngle()));
                float angle = getAngle() + (-5f / 1000 * 5) % 360;
                setAngle((angle >= 360) ? 0 : angle);
                position.x = x;
                position.y = y;
            } else if (pattern.equals(Pattern.ORBIT_ANTICLOCK)) {
                float x = (float) (origin.x + 1.6 * Math.cos(getAngle()));
                float y = (float) (origin.y + 1.6 * Math.sin(getAngle()));
                float angle = getAngle() + (5f / 1000 * 5) % 360;
                setAngle((angle >= 360) ? 0 : angle);
                position.x = x;
                position.y = y;
            }
        }
        timer += delta;
        // Needs more than 2 seconds on the timer and the distance from the ship's centre to
        // position below 12.
        if (canShoot && (world.getLander().getCenter().dst(position) < 12) && (timer > 2)) {
            // Horizontal movers shoot up or down, vertical movers shoot left or right
            if (facing != Facing.UP && facing != Facing.DOWN) {
                // Compares with position.y, the orb's lower edge, so a ship level with the orb's
                // middle counts as above.
                if (world.getLander().getCenterY() > getY())
                    fireDirection = Bullet.Direction.UP;
                else
                    fireDirection = Bullet.Direction.DOWN;
            } else {
                if (world.getLander().getCenterX() > getX())
                    fireDirection = Bullet.Direction.RIGHT;
                else
                    fireDirection = Bullet.Direction.LEFT;
            }
            // Lasers leave from half the orb's height; when aimed is true Bullet ignores
            // fireDirection and heads for the ship.
            world.spawnBullet(world, position.x, position.y + height / 2, ShotType.LAZER, aimed, fireDirection);
            // Reset only on a shot, so an orb that waited out of range fires as soon as the ship
            // comes within 12.
            timer = 0;
        }
        // Moves after the shot, so a bullet starts from the pre-move position.
        position.x += ((velocity.x) * delta);
        position.y += (velocity.y * delta);
        bounds.x = position.x;
        bounds.y = position.y;
    }

    @Override
    public void render(GameRenderer renderer) {
        frame = (TextureRegion) renderer.getWallAnim().getKeyFrame(getStateTime(), true);
        renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
        setRegion(frame);
        renderOutline(renderer, getRegion());
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public static float getFrameDuration() {
        return .2f;
    }

    @Override
    public void reset() {
        active = false;
        // launch never sets velocity, so without this a reused orb would keep its previous motion.
        velocity.set(0, 0);
        outlineCache.clear();
    }

}
