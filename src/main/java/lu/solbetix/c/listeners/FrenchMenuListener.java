/*
 * Handles the French choice inside the language picker: the release rebuilds the row with the
 * second button enlarged, stores "fr" through Prefs and makes MainMenu's static languageOkButton
 * visible, staying on the current screen.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lu.solbetix.core.Prefs;

class FrenchMenuListener
        extends ClickListener {
    final Table table;
    final Button firstButton;
    final float buttonWidth;
    final float buttonHeight;
    final float padding;
    final Button secondButton;
    final Button thirdButton;
    final Button fourthButton;
    final MainMenu screen;

    FrenchMenuListener(MainMenu screen, Table table, Button firstButton, float buttonWidth, float buttonHeight, float padding, Button secondButton, Button thirdButton, Button fourthButton) {
        this.screen = screen;
        this.table = table;
        this.firstButton = firstButton;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
        this.padding = padding;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Claims the touch so the release is reported to touchUp; ClickListener's own press
        // tracking is bypassed.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Clearing first removes the old cells so the row holds exactly these four buttons
        // afterwards.
        table.clear();
        table.add(this.firstButton).width(this.buttonWidth).height(this.buttonHeight).pad(this.padding);
        // Only this cell grows by 1.4: a base of 100 by 50 becomes 140 by 70, with the same
        // padding as the rest.
        table.add(this.secondButton).width(this.buttonWidth * 1.4f).height(this.buttonHeight * 1.4f).pad(this.padding);
        table.add(this.thirdButton).width(this.buttonWidth).height(this.buttonHeight).pad(this.padding);
        table.add(this.fourthButton).width(this.buttonWidth).height(this.buttonHeight).pad(this.padding);
        String language = "fr";
        // set language prefs
        Prefs.setLanguage(language);
        MainMenu.languageOkButton.setVisible(true);

    }
}
