/*
 * Pooled hazard that starts one height below its spawn point, shoots up to it at speed 12, sinks
 * back at a fifth of that speed and repeats. update picks the phase from position against origin
 * and the limit, then moves position and bounds; render draws the exhaust animation and refreshes
 * the outline.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Squirt extends Entity implements Pool.Poolable {

    private TextureRegion frame;
    private SquirtPhase phase;
    private float limit;
    public boolean active;

    public void launch(World world, Vector2 position, float startTime) {
        kind = Kind.SQUIRT;
        this.world = world;

        scale = 1;
        width = scale * 4;
        height = scale * 5;
        this.position = position;
        // Starts hidden below its spawn point
        this.position.y = this.position.y - height;
        origin.x = position.x;
        origin.y = position.y;
        phase = SquirtPhase.UP;
        verticalSpeed = 12;
        limit = height;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        // Only the animation reads stateTime, so startTime offsets the frames, not the movement,
        // which always begins rising.
        this.stateTime = startTime;
        active = true;
    }

    @Override
    public void update(float delta) {
        stateTime += delta;

        if ((position.y < origin.y + limit) && (phase == SquirtPhase.UP))
            phase = SquirtPhase.UP;

        if ((position.y < origin.y + limit) && (phase == SquirtPhase.DOWN))
            phase = SquirtPhase.DOWN;

        // With height 5 the rise at 12 takes about 0.42 seconds and the fall at 2.4 about 2.08, so
        // one cycle lasts about 2.5 seconds.
        if (position.y > origin.y + limit)
            phase = SquirtPhase.DOWN;

        if (position.y < origin.y)
            phase = SquirtPhase.UP;

        if (phase.equals(SquirtPhase.UP)) {
            velocity.y = verticalSpeed;
        } else if (phase.equals(SquirtPhase.DOWN)) {
            velocity.y = -verticalSpeed / 5;
        }

        position.x += (velocity.x * delta);
        position.y += (velocity.y * delta);

        bounds.x = position.x;
        bounds.y = position.y;
    }

    @Override
    public void render(GameRenderer renderer) {
        frame = (TextureRegion) renderer.getExhaustAnim().getKeyFrame(getStateTime(), true);
        renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
        setRegion(frame);
        renderOutline(renderer, getRegion());
    }

    public enum SquirtPhase {UP, DOWN}

    public static float getFrameDuration() {
        return .3f;
    }

    @Override
    public void reset() {
        active = false;
        outlineCache.clear();
    }
}
