package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Trap extends Entity implements Pool.Poolable {

    private TextureRegion frame;
    private TrapPhase phase;
    private float limit;
    private float pauseDuration;
    private float pauseElapsed;
    public boolean active;

    public void launch(World world, Vector2 position) {
        kind = Kind.TRAP;
        this.world = world;
        scale = 1;
        width = scale;
        // 1 wide and 6 tall, rising 5 above origin at 5 units per second.
        height = scale * 6;
        this.position = position;
        origin.x = position.x;
        origin.y = position.y;
        phase = TrapPhase.UP;
        verticalSpeed = 5;
        limit = 5;
        pauseDuration = 1;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        active = true;
    }

    @Override
    public void update(float delta) {
        stateTime += delta;

        if ((position.y < origin.y + limit) && (phase == TrapPhase.UP))
            phase = TrapPhase.UP;

        if ((position.y < origin.y + limit) && (phase == TrapPhase.DOWN))
            phase = TrapPhase.DOWN;

        // Holds at the top for a while before sinking back, once per rise
        if (position.y >= origin.y + limit && phase != TrapPhase.DOWN) {
            // Holds with velocity 0 until pauseDuration (1 s) of delta has passed, then sinks and
            // clears the counter for the next time at the top.
            if(pauseElapsed < pauseDuration){
                pauseElapsed += delta;
                phase = TrapPhase.NONE;
            } else {
                phase = TrapPhase.DOWN;
                pauseElapsed = 0;
            }
        }

        // Dropping below origin always turns it back to UP, even from NONE, and stops it there.
        if (position.y < origin.y) {
            phase = TrapPhase.UP;
            velocity.y = 0;
        }

        // Rises only while the distance from the ship's centre to origin is below 15. Otherwise
        // velocity keeps its last value, so a rise goes on to the top and a trap below origin
        // waits.
        if (phase.equals(TrapPhase.UP) && world.getLander().getCenter().dst(origin) < 15) {
            velocity.y = verticalSpeed;
        } else if (phase.equals(TrapPhase.DOWN)) {
            // Sinks at a fifth of the rise speed: 1 unit per second.
            velocity.y = -verticalSpeed / 5;
        } else if(phase.equals(TrapPhase.NONE)){
            velocity.y = 0;
        }

        position.x += (velocity.x * delta);
        position.y += (velocity.y * delta);

        bounds.x = position.x;
        bounds.y = position.y;
    }

    @Override
    public void render(GameRenderer renderer) {
        frame = (TextureRegion) renderer.getAntennaAnim().getKeyFrame(getStateTime(), true);
        renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
        setRegion(frame);
        renderOutline(renderer, getRegion());
    }

    public enum TrapPhase {UP, DOWN, NONE;}

    public static float getFrameDuration() {
        return .2f;
    }

    @Override
    public void reset() {
        active = false;
        velocity.set(0, 0);
        outlineCache.clear();
    }
}
