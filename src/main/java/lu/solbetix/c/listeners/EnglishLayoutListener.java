/*
 * Applies the English choice from a language button: on release it rebuilds the table as one row
 * of four buttons with the first one enlarged, stores the code "en" through Prefs and then has the
 * game show the main menu again. The sizes and padding are fixed at construction, so the rebuilt
 * row uses the values the menu passed in when it made this listener.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lu.solbetix.core.Prefs;

class EnglishLayoutListener
        extends ClickListener {
    final MainMenu screen;
    final Table table;
    final Button firstButton;
    final float buttonWidth;
    final float buttonHeight;
    final float padding;
    final Button secondButton;
    final Button thirdButton;
    final Button fourthButton;

    EnglishLayoutListener(MainMenu screen, Table table, Button firstButton, float buttonWidth, float buttonHeight, float padding, Button secondButton, Button thirdButton, Button fourthButton) {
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
        // Claiming the touch is what makes touchUp arrive; without it the release would never
        // reach this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // rearrange Buttons for EN Layout
        table.clear();
        // Only this cell is scaled: width 100 and height 50 become 140 by 70, while the padding
        // stays the same for all four.
        table.add(firstButton).width(buttonWidth * 1.4f).height(buttonHeight * 1.4f).pad(padding);
        table.add(this.secondButton).width(buttonWidth).height(buttonHeight).pad(padding);
        table.add(thirdButton).width(buttonWidth).height(buttonHeight).pad(padding);
        table.add(fourthButton).width(buttonWidth).height(buttonHeight).pad(padding);

        // set language prefs
        String language = "en";
        Prefs.setLanguage(language);
        // restart MainMenu - to use new layout
        screen.game.showMainMenu();
    }
}
