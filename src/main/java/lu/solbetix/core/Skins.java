/*
 * Loads the UI skin, the game skin with its texture atlas, and the tab button styles on first use,
 * and keeps them in static fields for reuse. Tab styles are cached per language group, "en" or any
 * other, and take their font from Fonts.getFont12 for that language.
 */
package lu.solbetix.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class Skins {
    private static Skin uiSkin = null;
    private static Skin gameSkin = null;
    private static TextureAtlas gameAtlas = null;
    private static TextButton.TextButtonStyle tabStyleEn = null;
    private static TextButton.TextButtonStyle tabStyleOther = null;

    public static Skin getUiSkin(){
        if (uiSkin == null)
            uiSkin = new Skin(Gdx.files.internal("skin/uiskin.json"));
        return uiSkin;
    }

    /**
     * The atlas and the game skin are created together, so gameAtlas is set exactly when gameSkin
     * is.
     */
    public static Skin getGameSkin(){
        if(gameSkin == null){
            gameAtlas = new TextureAtlas("skin/gameskin.pack.atlas");
            gameSkin = new Skin(Gdx.files.internal("skin/gameskin.json"), gameAtlas);
        }
        return gameSkin;
    }

    /**
     * Loads the whole game skin if needed, since that is the only place the atlas is created.
     */
    public static TextureAtlas getGameAtlas(){
        if(gameAtlas == null)
            getGameSkin();
        return gameAtlas;
    }

    /**
     * Both styles use the same drawables and brown text, and down and checked share the tab-down
     * image, so a checked tab looks pressed. Only the font can differ, fixed when the style is
     * first created.
     */
    public static TextButton.TextButtonStyle getTabButtonStyle(){
        if (Prefs.getLanguage().equals("en")){
            if (tabStyleEn == null) {
                tabStyleEn = new TextButton.TextButtonStyle();
                tabStyleEn.font = Fonts.getFont12();
                tabStyleEn.up = Skins.getGameSkin().getDrawable("containerbox-tab-up");
                tabStyleEn.down = Skins.getGameSkin().getDrawable("containerbox-tab-down");
                tabStyleEn.checked = Skins.getGameSkin().getDrawable("containerbox-tab-down");
                tabStyleEn.fontColor = Fonts.getBrownColor();
            }
            return tabStyleEn;
        }else{
            if (tabStyleOther == null) {
                tabStyleOther = new TextButton.TextButtonStyle();
                tabStyleOther.font = Fonts.getFont12();
                tabStyleOther.up = Skins.getGameSkin().getDrawable("containerbox-tab-up");
                tabStyleOther.down = Skins.getGameSkin().getDrawable("containerbox-tab-down");
                tabStyleOther.checked = Skins.getGameSkin().getDrawable("containerbox-tab-down");
                tabStyleOther.fontColor = Fonts.getBrownColor();

            }
            return tabStyleOther;
        }
    }
}
