/*
 * Holds a size, starting at 1.5, that shrinks by a fraction chosen by rate on each shrink call,
 * plus a done flag the caller can clear.
 */
package lu.solbetix.entity.hazard;

import com.badlogic.gdx.math.Vector2;

public class Decay {

    float rate;
    protected Vector2 position;
    float size;
    float initialSize;
    boolean done;

    public Decay(float rate, Vector2 position) {
        this.rate = rate;
        this.position = position;
        size = 1.5f;
        initialSize = size;
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    /**
     * Rate 1 takes a tenth (1.5 to 1.35), rate 2 a twenty-fifth (1.5 to 1.44); any other rate
     * leaves size alone but still sets done.
     */
    public void shrink() {
        if (rate == 1) {
            size -= size / 10;
        } else if (rate == 2) {
            size -= size / 25;
        }
        done = true;
    }

    public float getRate() {
        return rate;
    }

    public float getSize() {
        return size;
    }

    public Vector2 getPosition() {
        return position;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
