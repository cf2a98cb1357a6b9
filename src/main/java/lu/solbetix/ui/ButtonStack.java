package lu.solbetix.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import lu.solbetix.core.Skins;

/**
 * The children are stacked in the order they are added, later ones on top. The up image covers the
 * down image, so hiding it shows the pressed look.
 */
public class ButtonStack extends Stack {

    /** Button image, appears pushed down */
    private Image downImage;

    /** Button image, appears pushed up */
    private Image upImage;

    /** Button image - disabled */
    private Image disabledImage;

    /** Icon shown on the button */
    private Image icon;

    /** Button text label */
    private Label label;

    /** Swaps the up image on touch */
    private ClickListener clickListener;

    /** Set dynamically based on whether the button image is left aligned or not */
    private float iconSize;

    /**
     * Create a new button that displays an animated push when touched
     * @param icon the main graphical element to display
     * @param label the text to display on the button
     */
    public ButtonStack(Image icon, Label label, boolean isSimpleButton,
            ButtonColor color, boolean camLeftAlign) {
        super();
        if (isSimpleButton) {
            downImage = new Image(Skins.getGameSkin(), "btn-down");
            upImage = new Image(Skins.getGameSkin(), "btn-up");
        } else {
            if (color == ButtonColor.BLUE) {
                downImage = new Image(Skins.getGameSkin(), "button-blue-down");
                upImage = new Image(Skins.getGameSkin(), "button-blue-up");
            } else if (color == ButtonColor.ORANGE) {
                downImage = new Image(Skins.getGameSkin(), "button-orange-down");
                upImage = new Image(Skins.getGameSkin(), "button-orange-up");
            } else if (color == ButtonColor.RED) {
                downImage = new Image(Skins.getGameSkin(), "button-red-down");
                upImage = new Image(Skins.getGameSkin(), "button-red-up");
            } else if (color == ButtonColor.YELLOW) {
                downImage = new Image(Skins.getGameSkin(), "button-yellow-down");
                upImage = new Image(Skins.getGameSkin(), "button-yellow-up");
            } else if (color == ButtonColor.GREEN) {
                downImage = new Image(Skins.getGameSkin(), "button-green-down");
                upImage = new Image(Skins.getGameSkin(), "button-green-up");
            } else if (color == ButtonColor.GREY){
                downImage = new Image(Skins.getGameSkin(), "button-grey-down");
                upImage = new Image(Skins.getGameSkin(), "button-grey-up");
            }else if (color == ButtonColor.PURPLE){
                downImage = new Image(Skins.getGameSkin(), "button-purple-down");
                upImage = new Image(Skins.getGameSkin(), "button-purple-up");
            }
        }
        disabledImage = new Image(Skins.getGameSkin(), "btn-disabled");
        this.icon = icon;
        this.label = label;
        add(downImage);
        add(upImage);
        if (isSimpleButton) {
            add(this.icon);
            if (label != null) {
                label.setAlignment(Align.center);
                add(label);
            }
        } else {
            Table iconLabelTable = new Table();
            if (this.icon != null) {
                if (camLeftAlign) {
                    // The left-aligned icon is 0.3 of the button height, the other case a quarter.
                    // At a height of 80 that is 24 or 20, with a left pad of 4 and a right pad of
                    // 3 for 24.
                    iconSize = getHeight() * 0.3F;
                    iconLabelTable.align(Align.left);
                    iconLabelTable.padLeft(iconSize / 6F);
                } else {
                    iconSize = getHeight() * 1F / 4F;
                }
                iconLabelTable.add(this.icon).width(iconSize).height(iconSize).padRight(iconSize / 8F);
            }
            if (label != null) {
                iconLabelTable.add(label);
            }
            add(iconLabelTable);
        }
        // setBounds is given the stack's own current position and size.
        setBounds(getX(), getY(), getWidth(), getHeight());
        clickListener = new ButtonClickListener(this);
        addListener(clickListener);
        disabledImage.setVisible(false);
        // Added last so that, when visible, it covers every other layer.
        add(disabledImage);
    }

    /**
     * Enable or disable button, including functionality
     * @param active <b>true</b> if enable. <b>false</b> otherwise
     */
    public void setActive(boolean active) {
        // Disabling removes every listener, including any added by callers, and hides the label.
        // Enabling adds back only clickListener and shows the label again.
        if (active == false) {
            disabledImage.setVisible(true);
            getListeners().clear();
            if (label != null) {
                label.setVisible(false);
            }
        } else {
            disabledImage.setVisible(false);
            addListener(clickListener);
            if (label != null) {
                label.setVisible(true);
            }
        }
    }

    final void showUpImage() {
        upImage.setVisible(true);
    }

    final void hideUpImage() {
        upImage.setVisible(false);
    }

    public Label getLabel() {
        return label;
    }

    public enum ButtonColor {
        BLUE, ORANGE, RED, YELLOW, GREY, GREEN, PURPLE
    }
}
