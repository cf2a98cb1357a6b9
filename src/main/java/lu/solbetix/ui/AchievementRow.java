/*
 * Builds one table row for a trophy. An icon cell shows the unlocked or locked image, followed by
 * a nested table with the trophy name above its wrapped description.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.trophies.Trophy;

public class AchievementRow extends Table {
    private Trophy trophy;
    private boolean unlocked;
    private Image icon;

    public AchievementRow(Trophy trophy,  boolean u, float parentWidth){

        this.trophy = trophy;
        unlocked = u;

        if(unlocked){
            icon = new Image(Skins.getGameSkin(), "trophy");
        }else{
            icon = new Image(Skins.getGameSkin(), "trophy-locked");
        }

        // The icon is a square one tenth of the parent width and the description cell nine tenths
        // of it. A 600-wide parent gives 60 and 540, so the two together fill the row.
        add(icon).width(parentWidth * 1 / 10f).height(parentWidth * 1 / 10f).left();
        Table infoTable = new Table();

        Label.LabelStyle smallStyle = new Label.LabelStyle(Fonts.getFont12(), Color.WHITE);
        Label.LabelStyle msgStyle = new Label.LabelStyle(Fonts.getFont14(), Color.WHITE);

        Label name = new Label(trophy.getName(), msgStyle);
        Label desc = new Label(trophy.getDescription(), smallStyle);
        desc.setWrap(true);

        infoTable.add(name).left();
        infoTable.row();
        infoTable.add(desc).left().width(9 * parentWidth / 10f);

        add(infoTable);

    }
}
