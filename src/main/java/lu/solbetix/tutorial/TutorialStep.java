/*
 * Builds one full-screen tutorial overlay. It centres a row made of an InfoBox with the step text
 * and up to two skin images. Blank icon names are skipped. The row's order depends on which icons
 * exist and on the position value. The step starts hidden for the stage to reveal.
 */
package lu.solbetix.tutorial;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.ui.InfoBox;

/**
 * A tutorial step consists of a container containing the HUD element to highlight and a text element
 * describing what to do or expect from it.
 */
public class TutorialStep extends Stack {

    private int width;
    private int height;

    public TutorialStep(String icon1, String icon2, String position, String text) {
        // Sized from the screen, so the padding width/10 uses integer division.
        width = com.badlogic.gdx.Gdx.graphics.getWidth();
        height = com.badlogic.gdx.Gdx.graphics.getHeight();
        setSize(width, height);

        Table tbl = new Table();
        tbl.pad(width/10);

        // For a 1080 px screen, the info box measures about 308.6, its cell about 370.3, and each
        // icon 432.
        float infoBox_Size = width/3.5f;
        float iconSize = width/2.5f;

        Image i1, i2;
        // A blank name gives a null image; null images are simply left out of the row.
        if(!Util.isBlank(icon1)) {
            i1 = new Image(Skins.getGameSkin(), icon1);
        } else i1 = null;
        if(!Util.isBlank(icon2)) {
            i2 = new Image(Skins.getGameSkin(), icon2);
        } else i2 = null;

        InfoBox infoBox = new InfoBox(text, infoBox_Size, Fonts.getFont20(), false);

        // A "hand" icon is pushed down by one info-box size. This padding is applied only in the
        // two-icon layout.
        float handPadTop = icon1.contains("hand") ? infoBox_Size : 0;

        if(i1 != null && i2 != null) {
            tbl.center();
            tbl.add(i1).width(iconSize).height(iconSize).padTop(handPadTop);
            tbl.add(infoBox).width(infoBox_Size*1.2f).height(infoBox_Size*1.2f);
            tbl.add(i2).width(iconSize).height(iconSize).padTop(handPadTop);
        } else {
            // "right" puts the box left of the icon; any other position puts the icon first. A
            // lone second icon is not shown in either case.
            if(position.equals("right")) {
                tbl.center();
                tbl.add(infoBox).width(infoBox_Size*1.2f).height(infoBox_Size*1.2f);
                if (i1 != null) tbl.add(i1).width(iconSize).height(iconSize);
            } else {
                tbl.center();
                if(i1 != null) tbl.add(i1).width(iconSize).height(iconSize);
                tbl.add(infoBox).width(infoBox_Size*1.2f).height(infoBox_Size*1.2f);
            }
        }
        add(tbl);

        // Set all dimensions back to the whole screen.
        setBounds(0, 0, width, height);
        // Hidden until the stage reveals it in advanceStep or loadTutorial.
        setVisible(false);
    }
}
