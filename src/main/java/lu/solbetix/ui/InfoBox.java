package lu.solbetix.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;

/**
 * Defines a small pop-up for players to view important info.
 *
 */
public class InfoBox extends Stack {

    private String text;

    /** the style of the actual text in the info box */
    @SuppressWarnings("unused")
    private LabelStyle labelStyle;

    /** the text display */
    protected Label label;

    /** the graphical representation of the box */
    private Image background;

    /**
     * Create a new info box
     *
     * @param  text any string (basically)
     * @param  lineWidth the maximum length until we start wrapping
     * @param bitmapFont font to use for this box
     * @param small whether to use the small or large info box
     */
    public InfoBox(String text, float lineWidth, BitmapFont bitmapFont, boolean small) {
        this.text = text;

        labelStyle = new LabelStyle(bitmapFont, (Fonts.getBrownColor()));
        label = new Label(text, Skins.getUiSkin());
        label.setStyle(new LabelStyle(bitmapFont, (Fonts.getBrownColor())));
        label.setWrap(true);

        if (small) {
            background = new Image(Skins.getGameSkin(), "infobox-small");
            // The scale changes only the drawing, not the size the stack lays out.
            background.setScaleY(1.5f);
            Table table = new Table();
            float _textHeight = Util.getTextHeight(
                    label.getStyle().font, label.getText().toString(), lineWidth);
            float _textWidth = Util.getTextWidth(
                    label.getStyle().font, label.getText().toString(), lineWidth);
            // Text 100 wide and 40 high gives a box 116.7 wide and 50 high, with a bottom pad of
            // 25.
            float height = _textHeight + (_textHeight / 4f);
            float width = _textWidth + (_textWidth / 6f);
            table.add(label).center().width(width).height(height).padBottom(height / 2f);
            add(background);
            add(table);
            setBounds(getX(), getY(), width, height);
        } else {
            background = new Image(Skins.getGameSkin(), "infobox");
            float padding = Gdx.graphics.getWidth() * 1 / 64;
            Table table = new Table();
            table.pad(padding);
            float _textHeight = Util.getTextHeight(
                    label.getStyle().font, label.getText().toString(), lineWidth);
            label.setWidth(lineWidth + (padding / 2f));
            // The label is at least three quarters of lineWidth tall, so a lineWidth of 400 gives
            // at least 300.
            float measure = (3 * lineWidth) / 4;
            if (_textHeight < measure) {
                _textHeight = measure;
            }
            // The cell pad is twice the table pad.
            table.add(label).width(lineWidth).height(_textHeight).pad(padding * 2f);
            add(background);
            add(table);

        }
    }

}
