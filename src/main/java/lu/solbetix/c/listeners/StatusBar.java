/*
 * Draws a fuel or hull gauge for the lander as a scene2d actor. The type string picks the icon in
 * the constructor and decides which lander values act reads. act computes the fill ratio, the
 * integer value shown and the bar width, and chooses a green, yellow or red fill. draw then paints
 * the icon, the fill and the value, so act has to run before the first draw to set currentFill.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.level.World;

public class StatusBar extends Actor {
    private float width, height;
	private TextureRegion highFill, midFill, lowFill, currentFill;
	private TextureRegion icon;
    /**
     * draw uses these copies rather than the Actor position, so calling setPosition later does not
     * move what is painted.
     */
    private float x, y;
    private float fillRatio, barWidth;
    private String type;
    private World world;
    private BitmapFont font, smallFont;
    private  float labelWidth, labelHeight, valueOffset;
    private int value;

    // String builder used to buffer labels and reduce GC
    private StringBuilder text			= new StringBuilder();

    public StatusBar(String type, World world, float x, float y, float width, float height) {

        this.type = type;
        this.world = world;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;

        // Any type other than Fuel gets the lifebar icon, but act updates values only for Fuel or
        // Hull.
        if(type.equals("Fuel")) {
			icon = Skins.getGameAtlas().findRegion("fuelbar");
         }else{
            icon = Skins.getGameAtlas().findRegion("lifebar");
        }

        // fill bars
        highFill = Skins.getGameAtlas().findRegion("bargreen");
        midFill = Skins.getGameAtlas().findRegion("baryellow");
        lowFill = Skins.getGameAtlas().findRegion("barred");

        font = Fonts.getFont12();
        smallFont = Fonts.getFont20();

        labelWidth = Util.getTextWidth(font, type + "LL", 0);
        labelHeight = Util.getTextHeight(font, type + "LL", 0);
        // Half the width of three characters; draw subtracts it to pull the value text left of the
        // one-third mark.
        valueOffset = Util.getTextWidth(font, "LLL", 0)/2;

        // set position and size
        setPosition(x,y);
        setWidth(width);
        setHeight(height);

    }

    @Override
    public void act (float delta) {

        if(type.equals("Fuel") || type.equals("Hull")) {

            if(type.equals("Fuel")){
                // The ratio is current over maximum for the chosen resource, and the value
                // displayed is truncated to an int.
                fillRatio = world.getLander().getFuel()/world.getLander().getMaxFuel();
                value = (int) world.getLander().getFuel();
            }else if (type.equals("Hull")){
                fillRatio = world.getLander().getHull()/world.getLander().getMaxHull();
                value = (int) world.getLander().getHull();
            }

            // update currentFill texture
            if(fillRatio >= 0.6){
                currentFill = highFill;
            }else if(fillRatio < 0.6 && fillRatio >= 0.3){
                currentFill = midFill;
            }else if(fillRatio < 0.3){
                currentFill = lowFill;
            }

            // A full bar covers 63% of the actor width: width 200 and ratio 0.5 give 200 × 0.5 ×
            // 0.63 = 63.
            barWidth = width * fillRatio * 0.63f;

        }
    }
	/**
	 * Paints the icon first. The fill goes on top, 5% in from the left and 25% up, 32% of the
	 * height tall. The value text sits at a third of the width and 2.5 cap heights up.
	 */
	@Override
	public void draw (Batch batch, float parentAlpha) {

		// draw icon
		batch.draw(icon, x,y, width, height);

		// draw fill bars
		batch.draw(currentFill, x+(width*0.05f), y+(height*0.25f), barWidth, height * 0.32f);

        // draw text
		text.delete(0, text.length());
		// The builder is cleared and refilled each frame rather than replaced.
		text.append(String.valueOf(value));
		font.draw(batch, text, x + width/3 - valueOffset, y + font.getCapHeight()*2.5f);

	}

}
