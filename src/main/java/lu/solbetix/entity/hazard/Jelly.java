/*
 * Pooled stationary hazard, 1 wide and 2 tall, that only advances its animation time; side picks
 * which of two renderer animations it draws.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.Entity;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

public class Jelly extends Entity implements Pool.Poolable {

    private TextureRegion frame;
    private Side side;
    public boolean active;

    public enum Side {LEFT, RIGHT}

    public void launch(World world, Vector2 position, Side side) {
        kind = Kind.JELLY;
        this.world = world;
        this.side = side;
        scale = 1;
        width = scale;
        height = scale * 2;
        // Keeps the caller's vector rather than a copy.
        this.position = position;
        bounds.width = width;
        bounds.height = height;
        bounds.x = position.x;
        bounds.y = position.y;
        // Fixed rectangular outline instead of a per-frame shape
        outline = toPolygon(bounds);
        active = true;
    }

    @Override
    public void update(float delta) {
        stateTime += delta;
    }

    @Override
    public void render(GameRenderer renderer) {
        frame = (TextureRegion) getAnimation(renderer).getKeyFrame(getStateTime(), true);
        renderer.getWorldBatch().draw(frame, position.x, position.y, getWidth(), getHeight());
        setRegion(frame);
    }

    private Animation getAnimation(GameRenderer renderer) {
        return (side == Side.LEFT) ? renderer.getRocketAnimA() : renderer.getRocketAnimB();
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
