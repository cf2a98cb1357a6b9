/*
 * Runs a tutorial as a Stage holding a queue of full-screen TutorialStep overlays loaded for one
 * id. Each touch removes the current step and reveals the next. completed is set true after
 * loading and false once the queue runs dry. showDialog records the id as last played and adds the
 * end dialog. advanceToNextTutorial moves the "tutorial" preference along the fixed sequence
 * tutorial1 to tutorial4.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.LinkedList;

import lu.solbetix.LanderGame;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.TutorialLoader;

public class TutorialStage extends Stage {

    private final static String TAG = TutorialStage.class.getCanonicalName();

    private LinkedList<TutorialStep> steps;
    private boolean completed;
    private TutorialDialog dialog;

    /**
     * Starts at INITIAL and changes only through setState.
     */
    private State state = State.INITIAL;

    private TutorialStep currentStep;
    private boolean interactive;
    /**
     * Set only by showDialog and never cleared here.
     */
    private boolean dialogShown;

    private InputListener touchListener = new TouchAdvanceListener(this);

    private String tutorialId;

    private int stageWidth;
    private int stageHeight;

    /**
     * If this id was the last one played, no steps are loaded and no touch listener is registered,
     * so advanceStep is never triggered and steps stays null.
     */
    public TutorialStage(String tutorialId) {
        this.tutorialId = tutorialId;

        com.badlogic.gdx.Gdx.app.log(TAG, "Initiating Tutorial:" + tutorialId);
        if (tutorialId.equals(Prefs.getString("lastplayedtutorial"))) {
            clear();
            setCompleted(false);
        } else
            loadTutorial(tutorialId);

        stageWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
        stageHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
        getViewport().update(stageWidth, stageHeight, true);
    }

    public void showDialog(boolean success, LanderGame game) {
        // Stored before the dialog is built, so a stage created again for this id skips its
        // instructions.
        Prefs.putString("lastplayedtutorial", tutorialId);
        dialog = new TutorialDialog(success, game, tutorialId);
        dialog.setPosition(stageWidth / 2 - dialog.getWidth(),
                stageHeight / 2 - dialog.getHeight());
        addActor(dialog);
        dialogShown = true;
    }

    private void loadTutorial(String tutorialId) {
        this.tutorialId = tutorialId;
        steps = new LinkedList<>();
        for (TutorialStepData step : TutorialLoader.loadInstructions(tutorialId)) {
            addStep(new TutorialStep(step.getIcon1(), step.getIcon2(), step.getPosition(), step.getText()));
        }
        // getFirst must run before poll, which removes the same step as current. An empty
        // instruction list makes getFirst throw.
        steps.getFirst().setVisible(true);
        currentStep = steps.poll();
        setCompleted(true);
    }

    private void addStep(TutorialStep step) {
        // Add touch listener to advance to next step
        addListener(touchListener);
        steps.add(step);
        // Steps arrive hidden because the TutorialStep constructor ends with setVisible(false).
        addActor(step);
    }

    final void advanceStep() {
        // Hide previous step if it exists
        if (currentStep != null) currentStep.remove();

        // Advance to next step or set tutorial completed
        TutorialStep step = steps.pollFirst();
        // With three steps, loading shows the first. The first and second touches reveal the
        // second and third steps. The third touch polls null and sets completed false.
        currentStep = step;
        if (step != null) step.setVisible(true);
        else setCompleted(false);
    }

    public void advanceToNextTutorial() {
        // Progression is 1 to 2 to 3 to 4. tutorial4 also marks tutorialdone and wraps back to
        // tutorial1. Any other id leaves the preference unchanged.
        if (tutorialId.equals("tutorial1")) {
            Prefs.putString("tutorial", "tutorial2");
        } else if (tutorialId.equals("tutorial2")) {
            Prefs.putString("tutorial", "tutorial3");
        } else if (tutorialId.equals("tutorial3")) {
            Prefs.putString("tutorial", "tutorial4");
        } else if (tutorialId.equals("tutorial4")) {
            Prefs.putBoolean("tutorialdone", true);
            Prefs.putString("tutorial", "tutorial1");
        }
    }

    public static void saveTutorial(String tutorialId) {
        // Stores the id unchanged; the replay button uses this to run the same tutorial again.
        Prefs.putString("tutorial", tutorialId);
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean getInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean getDialogShown() {
        return dialogShown;
    }

    public enum State {

        INITIAL, SUCCESS, FAIL,
    }
}
