package lu.solbetix.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;

class CallsignChangeListener extends ChangeListener {

    final CallsignDialog dialog;

    CallsignChangeListener(CallsignDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores the callsign if it has at least six characters, otherwise shows the note
     */
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A callsign under six characters only shows the note. Otherwise the name is stored
        // before the windows close, input is turned off and the simulator starts.
        if (dialog.callsignField.getText().length()>5)
        {
            Prefs.setUsername(dialog.callsignField.getText());
            dialog.noteLabel.setText(LocalText.lookup("msg.tutorial.callsign.saved"));
            dialog.noteLabel.setVisible(true);
            Gdx.input.setOnscreenKeyboardVisible(false);
            dialog.controller.hideAllWindows();
            dialog.controller.setInputEnabled(false);
            dialog.game.startSimulator();
        }
        else
        {
        	dialog.noteLabel.setVisible(true);
        }

    }
}
