package lu.solbetix.ui.infobox;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.trophies.TrophyManager;

/**
 * Small info box with a trophy icon and the unlocked/total trophy count.
 */
public class TrophyBox extends Table {

    private Label countLabel;

    /**
     * Displays the number of unlocked trophies out of all trophies.
     * @param size Size measured as units of length.
     */
    public TrophyBox(float size) {

        this.setName("trophybox");
        
        // Create the graphical elements:
        Image background = new Image(Skins.getGameSkin(), "infobox-small");

        Image trophy = new Image(Skins.getGameSkin(), "trophy-icon");

        // Arrange the elements on the widget:
        this.background(background.getDrawable());

        countLabel = new Label("", Skins.getUiSkin()); // Text is set by updateCount().
        countLabel.setStyle(new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor()));

        updateCount();

        // The icon is 80% of size, with half of size as a gap before the count. Size 40 gives a 32
        // unit icon and a 20 unit gap.
        this.add(trophy).width(size * 8 / 10).height(size * 8 / 10).left().padRight(size / 2);

        this.add(countLabel);
    }

    /**
     * Shows unlocked over total, for example "3/12". Call this again after a trophy unlocks,
     * because the label is not refreshed automatically.
     */
    public void updateCount() {
        int count = TrophyManager.getTrophies().size();
        int accquired = TrophyManager.getUnlockedTrophies().size();

        this.countLabel.setText(accquired + "/" + count);
    }

}
