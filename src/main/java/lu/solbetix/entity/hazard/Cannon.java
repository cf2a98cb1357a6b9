/*
 * Pooled stationary turret that shoots at the ship. update only advances time and arms it when the
 * ship comes near; render drives the firing cycle, choosing the frame, calling world.spawnBullet
 * once per cycle and dropping back to LOADING, so a cannon that is not rendered never fires. Its
 * animation is built lazily per cannon from the renderer's frames.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Cannon extends Entity implements Pool.Poolable {

    private ShotType type;
    private State state = State.LOADING;
    private Animation animation;
    private TextureRegion frame;
    boolean fired;
    public boolean active;

    public void launch(World world, Vector2 position, ShotType type) {
        this.world = world;
        state = State.LOADING;
        fired = false;
        kind = Kind.CANNON;
        scale = 1.5f;
        width = scale;
        height = scale;
        // Keeps the caller's vector, and stateTime is not cleared, so a reused cannon's cycle
        // starts wherever its time has reached.
        this.position = position;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        this.type = type;
        active = true;
    }

    @Override
    public void update(float delta) {
        stateTime += delta;
        // Switches to FIRING when the distance from the ship's centre to position is below 12.
        // Nothing here switches back.
        if (world.getLander().getCenter().dst(position) < 12) {
            state = State.FIRING;
        }
    }

    @Override
    public void render(GameRenderer renderer) {
        // In LOOP mode the index is (int)(stateTime / 0.3) % length; with 4 frames, stateTime 0.65
        // gives index 2 and fires, 0.95 gives index 3 and reloads. stateTime keeps growing during
        // LOADING, so FIRING resumes mid-loop rather than at frame 0.
        int length = getAnimation(renderer).getKeyFrames().length;
        getAnimation(renderer).setPlayMode(Animation.PlayMode.LOOP);
        if (state == State.LOADING) {
            frame = (TextureRegion) getAnimation(renderer).getKeyFrames()[0];
        } else if (state == State.FIRING) {
            frame = (TextureRegion) getAnimation(renderer).getKeyFrame(getStateTime(), true);
            // Fire once on the second-to-last frame, reload after the last one
            if ((getAnimation(renderer).getKeyFrameIndex(getStateTime()) == length - 2) && !fired) {

                // Both types leave from the left edge going LEFT and unaimed; with height 1.5 a
                // laser starts 0.6 above the base and a regular shot 0.75, and Bullet ignores the
                // direction for REGULAR shots.
                if (type == ShotType.LAZER) {
                    world.spawnBullet(world, position.x, position.y + height / 2 - height / 10, type, false, Bullet.Direction.LEFT);
                } else
                    world.spawnBullet(world, position.x, position.y + height / 2, type, false, Bullet.Direction.LEFT);
                // Stops a second bullet while several renders land on the same frame.
                fired = true;
            }
            if (getAnimation(renderer).getKeyFrameIndex(getStateTime()) == length - 1) {
                state = State.LOADING;
                fired = false;
            }
        }

        renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
        setRegion(frame);
        renderOutline(renderer, getRegion());
    }

    public enum ShotType {REGULAR, LAZER}

    public enum State {LOADING, FIRING}

    public static float getFrameDuration() {
        return .3f;
    }

    /**
     * Built on first render from the type at that moment, then kept until the pool resets the
     * cannon.
     */
    private Animation getAnimation(GameRenderer renderer) {
        // A new Animation per cannon, so setting LOOP on it leaves the renderer's own animation
        // unchanged.
        if (animation == null) {
            if (type == ShotType.REGULAR)
                animation = new Animation(0.3f, renderer.getCannonAnimA().getKeyFrames());
            else if (type == ShotType.LAZER)
                animation = new Animation(0.3f, renderer.getCannonAnimD().getKeyFrames());
            else
                animation = new Animation(0.3f, renderer.getCannonAnimA().getKeyFrames());
        }
        return animation;
    }

    @Override
    public void reset() {
        active = false;
        animation = null;
        outlineCache.clear();
    }
}
