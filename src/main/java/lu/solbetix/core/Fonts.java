/*
 * Builds BitmapFonts with FreeType on first request and caches them in static fields: one set of
 * sizes for English, one for every other language, plus one outline font and three fixed colors.
 * Each size getter reads Prefs.getLanguage(), and only exactly "en" selects the Comic Neue
 * generator, while any other value selects Ubuntu. The two text generators share one parameter
 * object, so the size and character settings from one font carry into the next. The generators are
 * opened when the class loads, which needs Gdx.files ready by then.
 */
package lu.solbetix.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Each field stays null until its getter first runs; the language at call time decides which of
 * the two six-field groups gets filled.
 */
public class Fonts {
    private static BitmapFont enFont30 = null;
    private static BitmapFont enFont20 = null;
    private static BitmapFont enFont24 = null;
    private static BitmapFont enFont12 = null;
    private static BitmapFont enFont14 = null;
    private static BitmapFont enFont10 = null;
    private static BitmapFont otherFont30 = null;
    private static BitmapFont otherFont20 = null;
    private static BitmapFont otherFont24 = null;
    private static BitmapFont otherFont12 = null;
    private static BitmapFont otherFont14 = null;
    private static BitmapFont otherFont10 = null;
    private static BitmapFont outlineFontA = null;
    private static BitmapFont outlineFontB = null;
    private static BitmapFont outlineFont30 = null;
    private static Color brownColor = null;
    private static Color greenColor = null;
    private static Color blueColor = null;
    private static FreeTypeFontGenerator comicGenerator = new FreeTypeFontGenerator(Gdx.files.internal("skin/fonts/ComicNeue-Angular-Bold.ttf"));
    private static FreeTypeFontGenerator ubuntuGenerator = new FreeTypeFontGenerator(Gdx.files.internal("skin/fonts/Ubuntu-Medium.ttf"));
    /**
     * Shared by the Comic Neue and Ubuntu fonts; size, border and character settings from the last
     * creation remain until the next one overwrites them.
     */
    private static FreeTypeFontGenerator.FreeTypeFontParameter defaultParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
    private static FreeTypeFontGenerator futuraGenerator = new FreeTypeFontGenerator(Gdx.files.internal("skin/fonts/FuturaBoldItalic.ttf"));
    private static FreeTypeFontGenerator.FreeTypeFontParameter futuraParams = new FreeTypeFontGenerator.FreeTypeFontParameter();

    /**
     * The pixel size scales linearly with Gdx.graphics.getWidth() against 800, using integer division.
     * For example, design size 20 gives 40 at 1600 and 10 at 400.
     */
    private static BitmapFont createEnFont(final int pDesignSize){
        // The limit is set on the generator class rather than on one instance, so it also applies
        // to the other generators from then on.
        FreeTypeFontGenerator.setMaxTextureSize(2048);
        int font_size = (Gdx.graphics.getWidth()*pDesignSize)/800;
        defaultParams.size = font_size;
        defaultParams.borderStraight = false;
        defaultParams.borderWidth = 0;

        // Runs on every creation, so the character string grows each time a font is made; it
        // starts from the parameter's default character set.
        appendCharacters();

        BitmapFont font = comicGenerator.generateFont(defaultParams);
        // The test runs before the caller stores the returned font, so the font just made is not
        // counted: the generator is disposed only if all six English fields were already set when
        // this call began.
        if(enFont20 != null && enFont12 != null && enFont24 != null && enFont30 != null && enFont14 != null&& enFont10 != null )
            comicGenerator.dispose();
        return font;
    }

    /**
     * Same steps as createEnFont but with the Ubuntu generator; for example, size 14 at width 1200
     * gives 16800/800 = 21 pixels, written into the shared defaultParams.
     */
    private static BitmapFont createOtherFont(final int pDesignSize){
        FreeTypeFontGenerator.setMaxTextureSize(2048);
        int font_size = (Gdx.graphics.getWidth()*pDesignSize)/800;
        defaultParams.size = font_size;
        defaultParams.borderStraight = false;
        defaultParams.borderWidth = 0;

        appendCharacters();

        BitmapFont font = ubuntuGenerator.generateFont(defaultParams);

        // As with the English fonts, disposal needs all six other-language fields to be set before
        // this call, not counting the font returned now.
        if(otherFont20 != null && otherFont12 != null && otherFont24 != null && otherFont30 != null &&  otherFont14 != null && otherFont10 != null)
            ubuntuGenerator.dispose();
        return font;
    }

    /**
     * Uses its own futuraParams, so it neither appends the extra characters nor changes
     * defaultParams, and it does not set the texture size limit itself.
     */
    private static BitmapFont createOutlineFont(final int pDesignSize){

        int font_size = (Gdx.graphics.getWidth()*pDesignSize)/800;
        futuraParams.size = font_size;
        futuraParams.borderStraight = false;
        futuraParams.borderWidth = 0;
        futuraParams.borderColor = new Color(48/255f, 104/255f, 80/255f, 1f);
        // This later assignment wins, so the border color ends up white.
        futuraParams.borderColor = Color.WHITE;

        BitmapFont font = futuraGenerator.generateFont(futuraParams);

        if(outlineFontA != null && outlineFontB != null && outlineFont30 != null)
            futuraGenerator.dispose();
        return font;
    }

    /**
     * Appends one fixed block of letters and an apostrophe to defaultParams.characters. Nothing
     * removes earlier appends, so after three font creations the block appears three times in the
     * string.
     */
    private static void appendCharacters(){
        // Append extra GREEK characters
        defaultParams.characters += "\u03b1";
        defaultParams.characters += "\u03ac";
        defaultParams.characters += "\u03b2";
        defaultParams.characters += "\u03b3";
        defaultParams.characters += "\u03b4";
        defaultParams.characters += "\u03b5";
        defaultParams.characters += "\u03ad";
        defaultParams.characters += "\u03b6";
        defaultParams.characters += "\u03b7";
        defaultParams.characters += "\u03ae";
        defaultParams.characters += "\u03b8";
        defaultParams.characters += "\u03b9";
        defaultParams.characters += "\u03af";
        defaultParams.characters += "\u03ba";
        defaultParams.characters += "\u03bb";
        defaultParams.characters += "\u03bc";
        defaultParams.characters += "\u03bd";
        defaultParams.characters += "\u03be";
        defaultParams.characters += "\u03bf";
        defaultParams.characters += "\u03cc";
        defaultParams.characters += "\u03c0";
        defaultParams.characters += "\u03c1";
        defaultParams.characters += "\u03c3";
        defaultParams.characters += "\u03c4";
        defaultParams.characters += "\u03c5";
        defaultParams.characters += "\u03cd";
        defaultParams.characters += "\u03c6";
        defaultParams.characters += "\u03c7";
        defaultParams.characters += "\u03c8";
        defaultParams.characters += "\u03c9";
        defaultParams.characters += "\u03ce";
        defaultParams.characters += "\u0391";
        defaultParams.characters += "\u0386";
        defaultParams.characters += "\u0392";
        defaultParams.characters += "\u0393";
        defaultParams.characters += "\u0394";
        defaultParams.characters += "\u0395";
        defaultParams.characters += "\u0388";
        defaultParams.characters += "\u0396";
        defaultParams.characters += "\u0397";
        defaultParams.characters += "\u0389";
        defaultParams.characters += "\u0398";
        defaultParams.characters += "\u0399";
        defaultParams.characters += "\u038a";
        defaultParams.characters += "\u039a";
        defaultParams.characters += "\u039b";
        defaultParams.characters += "\u039c";
        defaultParams.characters += "\u039d";
        defaultParams.characters += "\u039e";
        defaultParams.characters += "\u039f";
        defaultParams.characters += "\u038c";
        defaultParams.characters += "\u03a0";
        defaultParams.characters += "\u03a1";
        defaultParams.characters += "\u03a3";
        defaultParams.characters += "\u03a4";
        defaultParams.characters += "\u03a5";
        defaultParams.characters += "\u03a6";
        defaultParams.characters += "\u03a7";
        defaultParams.characters += "\u03a8";
        defaultParams.characters += "\u03a9";
        defaultParams.characters += "\u03c2";
        defaultParams.characters += "'";

    }

    /**
     * Example: with language "en", the first call generates enFont12 and later calls return that
     * same instance; switching to another language fills otherFont12 separately, and both stay
     * cached.
     */
    public static BitmapFont getFont12(){
        BitmapFont font;
        if (Prefs.getLanguage().equals("en")){
            if (enFont12 == null)
                enFont12 = createEnFont(12);
            font = enFont12;
        }
        else{
            if (otherFont12 == null)
                otherFont12 = createOtherFont(12);
            font = otherFont12;
        }
        return font;
    }

    /**
     * Same pattern as getFont12 at design size 10, which is 10 pixels at width 800.
     */
    public static BitmapFont getFont10(){
        BitmapFont font;
        if (Prefs.getLanguage().equals("en")){
            if (enFont10 == null)
                enFont10 = createEnFont(10);
            font = enFont10;
        }
        else{
            if (otherFont10 == null)
                otherFont10 = createOtherFont(10);
            font = otherFont10;
        }
        return font;
    }

    public static BitmapFont getFont14(){
        BitmapFont font;
        if (Prefs.getLanguage().equals("en")){
            if (enFont14 == null)
                enFont14 = createEnFont(14);
            font = enFont14;
        }
        else{
            if (otherFont14 == null)
                otherFont14 = createOtherFont(14);
            font = otherFont14;
        }
        return font;
    }

    public static BitmapFont getFont20(){
        BitmapFont font;
        if (Prefs.getLanguage().equals("en")){
            if (enFont20 == null)
                enFont20 = createEnFont(20);
            font = enFont20;
        }
        else{
            if (otherFont20 == null)
                otherFont20 = createOtherFont(20);
            font = otherFont20;
        }
        return font;
    }

    public static BitmapFont getFont24(){
        BitmapFont font;
        if (Prefs.getLanguage().equals("en")){
            if (enFont24 == null)
                enFont24 = createEnFont(24);
            font = enFont24;
        }
        else{
            if (otherFont24 == null)
                otherFont24 = createOtherFont(24);
            font = otherFont24;
        }
        return font;
    }

    /**
     * Largest text size; at width 1920 it is 1920*30/800 = 72 pixels.
     */
    public static BitmapFont getFont30(){
        BitmapFont font;
        if (Prefs.getLanguage().equals("en")){
            if (enFont30 == null)
                enFont30 = createEnFont(30);
            font = enFont30;
        }
        else{
            if (otherFont30 == null)
                otherFont30 = createOtherFont(30);
            font = otherFont30;
        }
        return font;
    }

    /**
     * Not split by language: one Futura font serves every language.
     */
    public static BitmapFont getOutlineFont30(){
        if(outlineFont30 == null)
            outlineFont30 = createOutlineFont(30);
        return outlineFont30;
    }

    /**
     * Each color is created once, and the same mutable Color is returned on every call, so
     * changing its fields changes it for every holder.
     */
    public static Color getBrownColor(){
        if (brownColor == null)
            brownColor = new Color(136.0f/255.0f, 118.0f/255.0f, 48.0f/255.0f, 1);
        return brownColor;
    }


    public static Color getGreenColor(){
        if (greenColor == null)
            greenColor = new Color(100.0f/255.0f, 191.0f/255.0f, 60.0f/255.0f, 1);
        return greenColor;
    }

    public static Color getBlueColor(){
        if (blueColor == null)
            blueColor = new Color(80.0f/255.0f, 160.0f/255.0f, 223.0f/255.0f, 1);
        return blueColor;
    }


}
