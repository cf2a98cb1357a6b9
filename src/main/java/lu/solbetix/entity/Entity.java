/*
 * Base state for game objects: position, velocity, size, a bounds rectangle and an outline polygon
 * used as the collision shape. Subclasses fill these fields in their own launch methods, override
 * update and render, and call renderOutline after drawing so the outline matches the drawn frame.
 * getBounds reads the outline, not the bounds field, so it only reflects an entity once an outline
 * has been built and moved.
 */
package lu.solbetix.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;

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
    protected Vector2 position = new Vector2();
    protected Vector2 origin = new Vector2();
    protected Rectangle bounds = new Rectangle() ;
    protected Vector2 velocity = new Vector2(0, 0);
    protected float scale = 1.0f;
    /**
     * Built while bounds is still a zero-size rectangle, so every vertex is (0, 0) and getBounds
     * returns an empty rectangle until renderOutline or a subclass replaces it.
     */
    protected Polygon outline = new Polygon(new float[] {0, 0, 0, bounds.height, bounds.width, bounds.height, bounds.width, 0});

    /**
     * One polygon per texture region, so each frame's shape is scaled only once per entity.
     */
    protected HashMap<TextureRegion, Polygon> outlineCache = new HashMap<TextureRegion, Polygon>();

    public void update(float delta){}
    public void render(GameRenderer renderer){}

    // Builds the region's shape scaled to the bounds once, then reuses it and moves it to the position.
    protected void renderOutline(GameRenderer renderer, TextureRegion region) {
        Polygon poly = outlineCache.get(region);
        if (poly == null) {
            Polygon outLine = renderer.getShapeCache().get(region);
            poly = new Polygon();
            // Scale maps region pixels to world units from the bounds at first use, e.g. bounds
            // width 1.5 over a 30-pixel-wide region gives 0.05; the cached polygon keeps that
            // scale even if bounds change later, and pooled subclasses clear the cache in reset.
            poly.setScale(bounds.width / (float) region.getRegionWidth(), bounds.height
                    / (float) region.getRegionHeight());
            poly.setVertices(outLine.getTransformedVertices());
            outlineCache.put(region, poly);
            outline = poly;
        } else {
            outline = poly;
        }
        // The same cached polygon serves every frame that shows this region, so it is moved here
        // on each call rather than once.
        outline.setPosition(position.x, position.y);
        setOutline(outline);
    }

    /**
     * Corners go bottom-left, top-left, top-right, bottom-right in the rectangle's own
     * coordinates, so the polygon needs no setPosition.
     */
    protected Polygon toPolygon(Rectangle rect) {
        List<Vector2> vertices = new ArrayList<Vector2>();
        vertices.add(new Vector2(rect.x, rect.y));
        vertices.add(new Vector2(rect.x, rect.y + rect.height));
        vertices.add(new Vector2(rect.x + rect.width, rect.y + rect.height));
        vertices.add(new Vector2(rect.x + rect.width, rect.y));

        float[] verticiesArray = new float[vertices.size()*2];

        int i=0;
        for(Vector2 v : vertices){
            verticiesArray[i] = v.x;
            verticiesArray[i+1] = v.y;
            i += 2;
        }

        return new Polygon(verticiesArray);
    }

    public Rectangle getBounds() {
        return getOutline().getBoundingRectangle();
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

    public Vector2 getPosition() {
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

    public Polygon getOutline() {
        return outline;
    }

    public void setOutline(Polygon outline) {
        this.outline = outline;
    }

    public Kind getKind() {
        return kind;
    }

    public Vector2 getVelocity(){
        return velocity;
    }

    public float getX() {
        return getPosition().x;
    }

    public float getY() { return getPosition().y; }

    public float getRight() { return getX() + getWidth(); }

	/**
	 * Keeps the caller's vector itself, so later changes to it move the entity; the outline only
	 * follows on the next renderOutline.
	 */
	public void setPosition(Vector2 position) {
		this.position = position;
		bounds.x = position.x;
		bounds.y = position.y;
	}
}
