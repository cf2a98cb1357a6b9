/*
 * Opens the font licence page in the system browser when its actor is clicked; any exception from
 * the attempt is caught and only logged under MainMenu.TAG.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FontLicenseLinkListener
        extends ClickListener {
    final MainMenu screen;

    FontLicenseLinkListener(MainMenu menu) {
        this.screen = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        try {
            Gdx.net.openURI("https://www.ubuntu.com/legal/terms-and-policies/font-licence");
        } catch (Exception exception) {
            Gdx.app.log(MainMenu.TAG, "Error opening browser");
        }
    }
}
