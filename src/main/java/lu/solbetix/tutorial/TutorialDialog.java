/*
 * Builds the popup shown when a tutorial run ends, as a Window inside this Table. The constructor
 * picks one of three layouts from success and lastStep, where lastStep means the id is
 * "tutorial4". Every layout shows a message. A success that is not the last step and a failure add
 * spacer rows and the invert-controls row. The last step adds two icon-and-text lines. The
 * listener classes read this dialog's package-private fields and call back into dismiss and
 * nextTutorial. nextTutorial works only once the dialog sits on a TutorialStage. All sizes derive
 * from half the screen width.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import lu.solbetix.LanderGame;
import lu.solbetix.core.Constants;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.ui.ButtonStack;

public class TutorialDialog extends Table {

    /**
     * Shared 14pt brown style applied to the message and to the two last-step lines after they are
     * created.
     */
    Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont14(),Fonts.getBrownColor());
    /**
     * The listeners are built at field initialisation with this dialog. closeListener is shared by
     * the back and done buttons.
     */
    private ClickListener closeListener = new CloseClickListener(this);
    private ClickListener nextListener = new NextClickListener(this);
    private ClickListener replayListener = new ReplayClickListener(this);

    /**
     * success, game, tutorialId and lastStep are package-private because the listener classes read
     * them.
     */
    boolean success;
    LanderGame game;
    String tutorialId;
    boolean lastStep;
    private Image background;
    private Window window;
    private Label messageLabel;
    private Label line2;
    private Label line3;
    private ButtonStack backButton;
    private ButtonStack doneButton;
    private ButtonStack replayButton;
    private ButtonStack nextButton;



    public TutorialDialog(boolean success, LanderGame game, String tutorialId) {
        this.success = success;
        this.game = game;
        this.tutorialId = tutorialId;
        this.lastStep = false;

        background = new Image(Skins.getGameSkin(), "containerbox-big");
        // Integer division of the screen width. For example, 1080 px gives 540, so the window
        // padding is 27.
        float dialogWidth = com.badlogic.gdx.Gdx.graphics.getWidth() / 2;

        // Only "tutorial4" counts as the last step, matching the final id in
        // TutorialStage.advanceToNextTutorial.
        if(tutorialId.equals("tutorial4")) {this.lastStep = true;}

        // Create window
        window = new Window("", Skins.getUiSkin());
        window.pad(dialogWidth / 20f);
        window.background(background.getDrawable());

        // Create label
        Label emptyBand = new Label("",Skins.getUiSkin());
        // Invisible label used only to reserve blank rows of TILE_SIZE height.
        emptyBand.setVisible(false);

        if (success) {
            if(lastStep) {
                // Tutorial completed Message
                messageLabel = new Label(LocalText.lookup("msg.tutorial.last"), Skins.getUiSkin());
                line2 = new Label(LocalText.lookup("msg.tutorial.last2"),Skins.getUiSkin());
                line3 = new Label(LocalText.lookup("msg.tutorial.last3"),Skins.getUiSkin());
                // The last-step lines wrap at two thirds of dialogWidth, leaving room for the icon
                // beside them.
                line2.setWidth(dialogWidth * 2 / 3f); line2.setWrap(true); line2.setStyle(labelStyle);
                line3.setWidth(dialogWidth * 2 / 3f); line3.setWrap(true); line3.setStyle(labelStyle);
            } else {
                // Tutorial Success Message
                messageLabel = new Label(LocalText.lookup("msg.tutorial.success"), Skins.getUiSkin());
            }
        } else {
            // Tutorial Failed Message
            messageLabel = new Label(LocalText.randomTutorialFailMessage(), Skins.getUiSkin());
        }
        // Wrapping needs the width set; the layout below then sizes the cell from the text.
        messageLabel.setWidth(dialogWidth); messageLabel.setWrap(true); messageLabel.setStyle(labelStyle);

        // Create Invert Controls checkbox
        float iconSize = 1.5f * Fonts.getFont20().getCapHeight();
        Label ctrInversionLabel = new Label(LocalText.lookup("msg.ctrl.invert"),new Label.LabelStyle(Fonts.getFont12(), Fonts.getBrownColor()));
        ctrInversionLabel.setWidth(dialogWidth/2); ctrInversionLabel.setWrap(true);
        Label invertctrl = new Label(LocalText.lookup("ui.label.invertctr"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()));
        CheckBox invertCtrCheckbox = new CheckBox("", Skins.getUiSkin());
        // The checkbox's first cell holds its image; sizing it and using fill scaling stretches
        // the tick box to iconSize.
        invertCtrCheckbox.getCells().get(0).size(iconSize, iconSize);
        invertCtrCheckbox.getImage().setScaling(Scaling.fill);
        invertCtrCheckbox.setSize(iconSize, iconSize);
        invertCtrCheckbox.setName("invertcontrols");
        // The listener is attached after setChecked, so loading the saved value does not write it
        // straight back.
        invertCtrCheckbox.setChecked(Prefs.getBoolean("invertcontrols"));
        invertCtrCheckbox.addListener(new InvertControlsListener(this));
        Table ctrInversionRow = new Table();
        ctrInversionRow.add(ctrInversionLabel).width(dialogWidth/2);
        ctrInversionRow.add(invertctrl);
        // Row order: explanation at half width, a short label, then the box with a small left gap.
        ctrInversionRow.add(invertCtrCheckbox).padLeft(dialogWidth/24f);

        // Create buttons
        Label backBtnTitle = new Label(LocalText.lookup("ui.label.back"), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        backButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-back"),
                backBtnTitle, false, ButtonStack.ButtonColor.ORANGE, false);
        // Back and done share closeListener, so both dismiss in the same way.
        backButton.addListener(closeListener);

        Label doneBtnLabel = new Label(LocalText.lookup(("ui.label.done")), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        doneButton = new ButtonStack(null,
                doneBtnLabel, false, ButtonStack.ButtonColor.ORANGE, false);
        doneButton.addListener(closeListener);

        Label replayBtnLabel = new Label(LocalText.lookup("ui.label.replay"), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        replayButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-reload"),
                replayBtnLabel, false, ButtonStack.ButtonColor.ORANGE, false);
        replayButton.addListener(replayListener);

        Label nextBtnLabel = new Label(LocalText.lookup("ui.label.next"), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        nextButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-next"),
                nextBtnLabel, false, ButtonStack.ButtonColor.ORANGE, false);
        nextButton.addListener(nextListener);
        // With dialogWidth 540, buttons are 180 x 90 with 22.5 padding on every side.
        float buttonWidth = dialogWidth / 3f;
        float buttonHeight = buttonWidth / 2;
        float buttonPad = dialogWidth / 24f;

        // A success that is not the last step uses three columns: back on the left, replay in the
        // middle, next on the right. Full-width rows therefore span 3.
        if (success && !lastStep) {

            window.row().colspan(3);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(3);
            window.add(messageLabel)
                    .width(Util.getTextWidth(messageLabel.getStyle().font, messageLabel.getText().toString(), dialogWidth))
                    .center();
            window.row().colspan(3);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(3);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(3);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(3);
            window.add(ctrInversionRow).center();
            window.row();
            window.add(backButton)
                    .left()
                    .width(buttonWidth)
                    .height(buttonHeight)
                    .pad(buttonPad);
            window.add(replayButton)
                    .center()
                    .width(buttonWidth)
                    .height(buttonHeight)
                    .pad(buttonPad);
            window.add(nextButton)
                    .right()
                    .width(buttonWidth)
                    .height(buttonHeight).pad(buttonPad);
        }
        else if (success && lastStep) {

            // The last step uses two columns, with replay on the left and done on the right, and
            // no spacer rows or invert-controls row.
            window.row().colspan(2);
            window.add(messageLabel).width(Util.getTextWidth(messageLabel.getStyle().font, messageLabel.getText().toString(), dialogWidth)).center()
                    .padBottom(buttonPad * 2);
            window.row().colspan(2);
            Table row2 = new Table();
            // Each coloured button image is dialogWidth/6 wide and half as tall, placed beside its
            // wrapped text line.
            row2.add(new Image(Skins.getGameSkin(), "button-red-up")).width(dialogWidth/6).height(dialogWidth/12);
            row2.add(line2).padLeft(buttonPad).width(dialogWidth*2/3);
            window.add(row2).padBottom(buttonPad * 2).align(Align.left);
            window.row().colspan(2);
            Table row3 = new Table();
            row3.add(new Image(Skins.getGameSkin(), "button-purple-up")).width(dialogWidth/6).height(dialogWidth/12);
            row3.add(line3).padLeft(buttonPad).width(dialogWidth*2/3);
            window.add(row3).padBottom(buttonPad * 2).align(Align.left);

            window.row();
            window.add(replayButton)
                    .left()
                    .width(buttonWidth)
                    .height(buttonHeight)
                    .pad(buttonPad);
            window.add(doneButton)
                    .right().width(buttonWidth).height(buttonHeight).pad(buttonPad);
        }
        else if (!success) {
            // A failure uses two columns, back and replay. No next button is offered, so the
            // player cannot advance from here.
            backButton.getLabel().setText(LocalText.lookup("ui.label.back"));
            window.row().colspan(2);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(2);
            window.add(messageLabel).width(Util.getTextWidth(messageLabel.getStyle().font, messageLabel.getText().toString(), dialogWidth)).center();
            window.row().colspan(2);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(2);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(2);
            window.add(emptyBand).width(dialogWidth).height(Constants.TILE_SIZE)
                    .fill().expandY().expandX();
            window.row().colspan(2);
            window.add(ctrInversionRow).center();
            window.row();
            window.add(backButton)
                    .left().width(buttonWidth).height(buttonHeight).pad(buttonPad);
            window.add(replayButton)
                    .right().width(buttonWidth).height(buttonHeight).pad(buttonPad);
        }
        // Only the window is added to this Table, so the dialog's own size follows the window.
        add(window);
    }

    /**
     * Leaves the tutorial by asking the game to show the menu. Both close paths end here.
     */
    final void dismiss() {
        game.showMenu(true);
    }

    /**
     * getStage is null until the dialog is added to a stage, and the cast needs that stage to be a
     * TutorialStage; showDialog does both.
     */
    final void nextTutorial() { ((TutorialStage) this.getStage()).advanceToNextTutorial(); }

}
