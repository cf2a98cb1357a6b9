/*
 * Builds the callsign prompt: a table wrapping a window that holds a question label, a hint label,
 * a row with a text field and a Done button, and a note label that starts hidden. Every width and
 * padding is a fraction of half the screen width. The Done button is wired to a
 * CallsignChangeListener, which reads the package-private fields game, controller, callsignField
 * and noteLabel directly. On six or more characters it saves the name, closes the windows, turns
 * input off and starts the simulator; on fewer it only reveals the note.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import lu.solbetix.LanderGame;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;
import lu.solbetix.c.listeners.MainMenu;

public class CallsignDialog extends Table {

    private ChangeListener changeListener;
    /**
     * Package-private so the listener can start the simulator through game and close windows and
     * disable input through controller.
     */
    LanderGame game;
    MainMenu controller;

    private Image background;
    private Window window;
    private Label callsignLabel;
    private Label hintLabel;
    /**
     * Read by the listener, which makes this label visible on both outcomes and replaces its text
     * after a save.
     */
    Label noteLabel;
    TextField callsignField;
    private TextButton doneButton;

    public CallsignDialog(LanderGame game, MainMenu controller) {
        this.changeListener = new CallsignChangeListener(this);
        this.game = game;
        this.controller = controller;
        // The division is done in integers before widening to float, so a screen 1025 wide gives
        // 512, not 512.5.
        float dialogWidth = Gdx.graphics.getWidth() * 1 / 2;
        background = new Image(Skins.getGameSkin(), "containerbox-big");
        window = new Window("", Skins.getUiSkin());
        window.setBackground(background.getDrawable());
        window.pad(dialogWidth / 20F);
        window.center().center();
        LabelStyle infoLabelStyle = new LabelStyle(Fonts.getFont20(), Fonts.getBrownColor());
        noteLabel = new Label("", Skins.getUiSkin());
        noteLabel.setVisible(false);
        callsignLabel = new Label(LocalText.lookup("msg.tutorial.callsign"), Skins.getUiSkin());
        hintLabel = new Label(LocalText.lookup("ui.label.changelater"), Skins.getUiSkin());
        noteLabel = new Label(LocalText.lookup("msg.tutorial.callsign.note"), Skins.getUiSkin());
        LabelStyle labelNameLabelStyle = new LabelStyle(
                Fonts.getFont12(), Fonts.getBrownColor());
        LabelStyle labelStyle = new LabelStyle(Fonts.getFont14(),
                Fonts.getBrownColor());
        // Stays hidden until Done is pressed, because the listener is the only code that makes it
        // visible.
        noteLabel.setVisible(false);
        noteLabel.setStyle(labelNameLabelStyle);
        noteLabel.setWrap(true);
        callsignLabel.setWidth(dialogWidth);
        callsignLabel.setWrap(true);
        callsignLabel.setStyle(labelStyle);
        hintLabel.setWidth(dialogWidth);
        hintLabel.setWrap(true);
        hintLabel.setStyle(labelStyle);
        callsignField = new TextField("", Skins.getUiSkin());
        callsignField.setMessageText("");
        // At most 12 characters here; the Done handler needs at least 6.
        callsignField.setMaxLength(12);
        callsignField.getStyle().font = Fonts.getFont24();
        doneButton = new TextButton(LocalText.lookup("ui.label.done"), Skins.getUiSkin());
        doneButton.getLabel().setStyle(new LabelStyle(Fonts.getFont20(), Color.WHITE));
        doneButton.addListener(changeListener);
        Table buttonTable = new Table();
        // With dialogWidth 512 the field is 256 wide with 32 padding on each side, sitting left of
        // the Done button in one row.
        buttonTable.add(callsignField).width(dialogWidth / 2f).center().pad(dialogWidth / 16f);
        buttonTable.add(doneButton).center();
        window.row();
        window.add(callsignLabel).width(dialogWidth).center();
        window.row();
        window.add(hintLabel).width(dialogWidth).center().padTop(dialogWidth / 16f);
        window.row();
        window.add(buttonTable).padTop(dialogWidth / 16f);
        window.row();
        // The note wraps within half the dialog width, in its own row below the input row.
        window.add(noteLabel).width(dialogWidth / 2f)
                .center();
        add(window);
    }

}
