package lu.solbetix.ui.infobox;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;

/**
 * Small info box with a coin icon and the player's credit count.
 */
public class CreditBox extends Table {

    private Label coinsLabel;

    /** Display credit amount to the user in an interface element
     * @param x Not used.
     * @param size Size measured as units of length
     */
    public CreditBox(float x, float size) {

        this.setName("creditbox");


        // Define the graphical elements:
        Image background = new Image(Skins.getGameSkin(), "infobox-small");
        Image coin = new Image(Skins.getGameSkin(), "coin");

        // Arrange the elements on the widget:
        this.background(background.getDrawable());

        coinsLabel = new Label("", Skins.getUiSkin()); // Update the coins once the display is built.
        coinsLabel.setStyle(new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor()));

        // The label shows the credit count read at this point. Call updateCoins() again after
        // credits change, because the label does not refresh on its own.
        updateCoins();

        // The icon is 70% of size, so size 40 gives a 28 x 28 coin.
        this.add(coin).width(size * 7 / 10).height(size * 7 / 10);

        this.add(coinsLabel).padLeft(size / 8);

    }

    public void updateCoins() {
        this.coinsLabel.setText(String.valueOf(Prefs.getCredits()));
    }


}
