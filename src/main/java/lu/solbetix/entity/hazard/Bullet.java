/*
 * Pooled projectile: launch sets size, velocity and gravity by ShotType, update adds gravity to
 * velocity and moves position and bounds, and render draws the animation for the type and
 * refreshes the outline. Nothing moves or draws while active is false; reset only clears that
 * flag, and launch sets it again.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.entity.hazard.Cannon.ShotType;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Bullet extends Entity implements Pool.Poolable {

    public enum Direction {UP, DOWN, LEFT, RIGHT;}
    private TextureRegion frame;
    private Direction source;
    private ShotType type;
    private Vector2 gravity = new Vector2();
    public boolean active = true;
    boolean aimed = false;
    float aimSpeed = 7.0f;

    public void launch(World world, float x, float y, ShotType type, boolean aimed, Direction source) {
        this.world = world;
        this.type = type;
        kind = Kind.BULLET;
        this.aimed =  aimed;
        this.source = source;
        position.set(x, y);
        scale = .3f;
        if (type == ShotType.REGULAR) {
            width = scale;
            height = scale;
            // Lobbed up and to the left; gravity is added once per update call, not scaled by
            // delta, so vy falls from 2 to 0 after 100 calls.
            velocity.set(-2, 2);
            gravity.set(0, -.02f);
        } else if (type == ShotType.LAZER) {
            width = scale;
            height = scale;
            // Subtracting the ship's centre and rotating 180 degrees points from the bullet to the
            // ship at speed 7, e.g. bullet (10, 5) and ship (4, 5) give (-7, 0).
            if (aimed) {
                // Aim at the ship from the current position
                velocity.set(position).sub(world.getLander().getCenter()).nor().rotate(180).scl(aimSpeed);
            } else {
                // Unaimed lasers fly at 5 along the source direction, and UP and DOWN beams become
                // 0.1 wide and 1.2 tall; any other source, including null, leaves velocity as it
                // was.
                if (source == Direction.LEFT) {
                    velocity = new Vector2(-5, 0);
                } else if (source == Direction.RIGHT) {
                    velocity = new Vector2(5, 0);
                } else if (source == Direction.UP) {
                    velocity = new Vector2(0, 5);
                    width = scale / 3;
                    height = scale * 4;
                } else if (source == Direction.DOWN) {
                    velocity.set(0, -5);
                    width = scale / 3;
                    height = scale * 4;
                }
            }
            gravity.set(0, 0);
        }
        position = this.position;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        active = true;
    }

    @Override
    public void update(float delta) {
        if (!active) return;
        // stateTime is cleared by neither launch nor reset, so a reused bullet continues its
        // animation from where it stopped.
        stateTime += delta;
        velocity.add(gravity);
        position.x += (velocity.x* delta);
        position.y += (velocity.y * delta);
        bounds.x = position.x;
        bounds.y = position.y;
    }

    @Override
    public void render(GameRenderer renderer) {
        if (active) {
            if (type == ShotType.REGULAR)
                frame = (TextureRegion) renderer.getCannonAnimC().getKeyFrame(getStateTime(), true);
            else if (type == ShotType.LAZER)
                frame = (TextureRegion) renderer.getCannonAnimB().getKeyFrame(getStateTime(), true);
            renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
            setRegion(frame);
            renderOutline(renderer, getRegion());
        }
    }

    public static float getFrameDuration() {
        return .1f;
    }

    public ShotType getType() {
        return type;
    }

    @Override
    public void reset() {
        active = false;
    }
}
