/*
 * Opens the OFL licence page in the system browser on click; an exception thrown while opening is
 * caught and logged under MainMenu.TAG, so the menu keeps running.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OflLicenseLinkListener
    extends ClickListener {
    final MainMenu screen;

    OflLicenseLinkListener(MainMenu menu) {
        this.screen = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        try {
            Gdx.net.openURI("https://opensource.org/licenses/OFL-1.1");
        } catch (Exception exception) {
            Gdx.app.log(MainMenu.TAG, "Error opening browser");
        }
    }
}
