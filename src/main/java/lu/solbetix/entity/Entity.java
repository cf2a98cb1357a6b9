package lu.solbetix.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.ac;
import com.badlogic.gdx.math.ad;
import com.badlogic.gdx.math.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

/**
 * Base for all world objects. Subclasses set kind, size and bounds in their own launch methods.
 * Here update and render do nothing.
 */
public class Entity {

    public enum Kind{BLOCK, ASTEROID, ORB, BULLET, PORT, WATER, SQUIRT, JELLY, TRAP, CANNON}

    protected float horizontalSpeed;
    protected float verticalSpeed;
    protected float width;
    protected float height;
    protected int variant;
    protected World world;
    protected float stateTime;
    protected Kind kind;
    protected TextureRegion region;
    protected ad position = new ad();
    protected ad origin = new ad();
    protected ac bounds = new ac() ;
    protected ad velocity = new ad(0, 0);
    protected float scale = 1.0f;
    protected z outline = new z(new float[] {0, 0, 0, bounds.height, bounds.width, bounds.height, bounds.width, 0});

    /**
     * The cache belongs to each entity and is keyed by texture region, so pooled subclasses clear
     * it in reset.
     */
    protected HashMap<TextureRegion, z> outlineCache = new HashMap<TextureRegion, z>();

    public void update(float delta){}
    public void render(GameRenderer renderer){}

    // Builds the region's shape scaled to the bounds once, then reuses it and moves it to the position.
    protected void renderOutline(GameRenderer renderer, TextureRegion region) {
        z poly = outlineCache.get(region);
        if (poly == null) {
            z outLine = (z) renderer.getShapeCache().get(region);
            poly = new z();
            poly.b(bounds.width / (float) region.getRegionWidth(), bounds.height
                    / (float) region.getRegionHeight());
            poly.a(outLine.b());
            outlineCache.put(region, poly);
            outline = poly;
        } else {
            outline.a(poly.a());
        }
        outline.a(position.d, position.e);
        setOutline(outline);
    }

    /**
     * Corners run from (x, y) up the height, across the width and back down. For example, x 2, y
     * 3, width 1, height 2 gives 2,3, 2,5, 3,5, 3,3.
     */
    protected z toPolygon(ac rect) {
        List<ad> vertices = new ArrayList<ad>();
        vertices.add(new ad(rect.x, rect.y));
        vertices.add(new ad(rect.x, rect.y + rect.height));
        vertices.add(new ad(rect.x + rect.width, rect.y + rect.height));
        vertices.add(new ad(rect.x + rect.width, rect.y));

        float[] verticiesArray = new float[vertices.size()*2];

        int i=0;
        for(ad v : vertices){
            verticiesArray[i] = v.d;
            verticiesArray[i+1] = v.e;
            i += 2;
        }

        return new z(verticiesArray);
    }

    /**
     * Derived from the outline, not from the bounds field, so it reflects the position as of the
     * last renderOutline or setOutline.
     */
    public ac getBounds() {
        return getOutline().c();
    }

    public float getScale() {
        return scale;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public ad getPosition() {
        return position;
    }

    public float getStateTime(){
        return stateTime;
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public z getOutline() {
        return outline;
    }

    public void setOutline(z outline) {
        this.outline = outline;
    }

    public Kind getKind() {
        return kind;
    }

    public ad getVelocity(){
        return velocity;
    }

    public float getX() {
        return getPosition().d;
    }

    public float getY() { return getPosition().e; }

    /**
     * Uses width, not bounds or the outline.
     */
    public float getRight() { return getX() + getWidth(); }

	/**
	 * Keeps the caller's object rather than a copy, so later moves of this entity change it for
	 * the caller too.
	 */
	public void setPosition(ad position) {
		this.position = position;
		bounds.x = position.d;
		bounds.y = position.e;
	}
}
