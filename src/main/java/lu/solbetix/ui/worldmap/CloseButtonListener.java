/*
 * Shows the close button's down image while pressed, restores the up image on release and then
 * asks the panel's pause menu to close.
 */
package lu.solbetix.ui.worldmap;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseButtonListener extends ClickListener {

    final WorldPanel panel;

    CloseButtonListener( WorldPanel panel){
        super();
        this.panel = panel;
    }


    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        panel.closeButton.setBackground(panel.closeDownImage.getDrawable());

        // Returning true makes scene2d deliver the matching touchUp here.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        panel.closeButton.setBackground(panel.closeUpImage.getDrawable());

        panel.saveData.closeMenu();
    }
}
