/*
 * Turns arrow-key, back-key and touch events into engine commands for one lander. The
 * InputProcessor callbacks only record a pressed flag per side in keyStates or touchStates. update
 * then copies one of those maps onto the lander's left and right engines, keyboard on desktop and
 * touch elsewhere, swapping the sides while invertControls is set. Releasing BACK or DEL toggles
 * the level's pause instead.
 */
package lu.solbetix.physics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.HashMap;
import java.util.Map;

import lu.solbetix.core.Prefs;
import lu.solbetix.craft.Lander;
import lu.solbetix.level.World;

public class InputController implements InputProcessor {

    /**
     * Both maps are filled for both sides by initStates before any apply method runs, since those
     * methods unbox the stored Boolean directly in their if tests.
     */
    private Map<KeySide, Boolean> keyStates = new HashMap<KeySide, Boolean>();
    private Map<TouchSide, Boolean> touchStates = new HashMap<TouchSide, Boolean>();
    private boolean invertControls;
    private Lander lander;

    /**
     * Applies engine directions from key and touch events to the lander
     *
     * @param world World holding the lander
     */
    public InputController(World world) {
        // The lander is read once here, so the controller keeps driving this instance.
        this.lander = world.getLander();
        initStates();
        // Starts from the saved preference; setInvertControls can change it later.
        invertControls = Prefs.getBoolean("invertcontrols");
    }

    private void initStates() {
        keyStates.put(KeySide.LEFT, false);
        keyStates.put(KeySide.RIGHT, false);
        touchStates.put(TouchSide.LEFT, false);
        touchStates.put(TouchSide.RIGHT, false);
    }

    /**
     * Applies keyboard input on desktop and touch input everywhere else
     */
    public void update() {
        // Compares the ApplicationType enum name. Every other type reads touchStates, so key
        // presses recorded by keyDown have no effect there.
        if (Gdx.app.getType().name().equals("Desktop")) {
            applyKeyboard();
        } else {
            applyTouch();
        }
    }

    public void pressAt(float x, float y) {
        // The midline is the integer half of the screen width: with width 1080 it is 540, so x 600
        // presses RIGHT and x exactly 540 presses neither side. y and the pointer are ignored.
        if (x > Gdx.graphics.getWidth() / 2) {
            touchStates.put(TouchSide.RIGHT, true);
        }
        if (x < Gdx.graphics.getWidth() / 2) {
            touchStates.put(TouchSide.LEFT, true);
        }
    }

    public void releaseAt(float x, float y) {
        // A side is cleared by where the finger lifts. A touch pressed on the left and lifted on
        // the right clears RIGHT and leaves LEFT set.
        if (x > Gdx.graphics.getWidth() / 2) {
            touchStates.put(TouchSide.RIGHT, false);
        }
        if (x < Gdx.graphics.getWidth() / 2) {
            touchStates.put(TouchSide.LEFT, false);
        }
    }

    private void applyKeyboard() {
        // Both engines are written on every call, on or off, so a released side shuts its engine
        // at the next update. When inverted, the right input drives the left engine and the
        // reverse.
        if (!invertControls) {
            if (keyStates.get(KeySide.LEFT)) {
                lander.setLeftEngineOn(true);
            } else {
                lander.setLeftEngineOn(false);
            }

            if (keyStates.get(KeySide.RIGHT)) {
                lander.setRightEngineOn(true);
            } else {
                lander.setRightEngineOn(false);
            }
        } else {
            if (keyStates.get(KeySide.RIGHT)) {
                lander.setLeftEngineOn(true);
            } else {
                lander.setLeftEngineOn(false);
            }

            if (keyStates.get(KeySide.LEFT)) {
                lander.setRightEngineOn(true);
            } else {
                lander.setRightEngineOn(false);
            }
        }
    }

    /**
     * Same mapping as applyKeyboard, read from touchStates.
     */
    public void applyTouch() {
        if (!invertControls) {
            if (touchStates.get(TouchSide.LEFT)) {
                lander.setLeftEngineOn(true);
            } else {
                lander.setLeftEngineOn(false);
            }

            if (touchStates.get(TouchSide.RIGHT)) {
                lander.setRightEngineOn(true);
            } else {
                lander.setRightEngineOn(false);
            }
        } else {
            if (touchStates.get(TouchSide.RIGHT)) {
                lander.setLeftEngineOn(true);
            } else {
                lander.setLeftEngineOn(false);
            }

            if (touchStates.get(TouchSide.LEFT)) {
                lander.setRightEngineOn(true);
            } else {
                lander.setRightEngineOn(false);
            }
        }
    }

    public void setInvertControls(boolean invertControls) {
        this.invertControls = invertControls;
    }

    public void pressLeftKey() {
        keyStates.put(KeySide.LEFT, true);
    }

    public void pressRightKey() {
        keyStates.put(KeySide.RIGHT, true);
    }

    public void releaseLeftKey() {
        keyStates.put(KeySide.LEFT, false);
    }

    public void releaseRightKey() {
        keyStates.put(KeySide.RIGHT, false);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.LEFT) {
            pressLeftKey();
        }
        if (keycode == Keys.RIGHT) {
            pressRightKey();
        }
        // Every key is reported as handled, including keys that change nothing.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Keys.LEFT) {
            releaseLeftKey();
        }

        if (keycode == Keys.RIGHT) {
            releaseRightKey();
        }

        // BACK is the Android back key, which LanderGame keeps inside the app. Each release of it
        // or of DEL flips the pause state.
        if (keycode == Keys.BACK || keycode == Keys.DEL) {
            if (lander.getLevel().isPaused()) {
                lander.getLevel().setPaused(false);
            } else {
                lander.getLevel().setPaused(true);
            }
        }

        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pressAt(screenX, screenY);
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        releaseAt(screenX, screenY);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Dragging across the midline changes nothing; only touchDown and touchUp positions count.
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public enum KeySide {LEFT, RIGHT}

    public enum TouchSide {LEFT, RIGHT}

}
