/*
 * Holds the four fields of one tutorial line, set once by the constructor and read back unchanged;
 * the position is kept as text.
 */
package lu.solbetix.tutorial;

/**
 * One line of a tutorial file: icon1|icon2|position|text, the arguments of a TutorialStep.
 */
public class TutorialStepData {

    private String icon1;
    private String icon2;
    private String position;
    private String text;

    /**
     * The arguments follow the line's order.
     */
    public TutorialStepData(String icon1, String icon2, String position, String text) {
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.position = position;
        this.text = text;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
