/*
 * Pooled stationary strip, 7 wide and 0.875 tall, that only advances its animation time; render
 * draws the beacon animation stretched to that size and rebuilds the outline from the drawn frame.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Water extends Entity implements Pool.Poolable {

    private TextureRegion frame;
    public boolean active;

    public void launch(World world, Vector2 position) {
        kind = Kind.WATER;
        this.world = world;
        // Keeps the caller's vector, so moving that vector moves the drawing and outline; bounds
        // keep the launch x and y since update never refreshes them.
        this.position = position;
        scale = 7;
        width = scale;
        height = scale / 8;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        active = true;
    }

    @Override
    public void update(float delta) {
        stateTime += delta;
    }

    @Override
    public void render(GameRenderer renderer) {
        frame = (TextureRegion) renderer.getBeaconAnim().getKeyFrame(getStateTime(), true);
        renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
        setRegion(frame);
        renderOutline(renderer, getRegion());
    }

    public static float getFrameDuration() {
        return .2f;
    }

    @Override
    public void reset() {
        active = false;
        outlineCache.clear();
    }
}
