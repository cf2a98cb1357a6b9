/*
 * Loads each of three mp3 sound effects from internal files on first request and returns the same
 * cached Sound afterwards; each field stays null until its getter runs, and nothing here disposes
 * them.
 */
package lu.solbetix.core;

import com.badlogic.gdx.Gdx;

public class Sounds {

    private static com.badlogic.gdx.audio.Sound cashRegisterSound = null;
    private static com.badlogic.gdx.audio.Sound drill1Sound = null;
    private static com.badlogic.gdx.audio.Sound drill2Sound = null;

    public static com.badlogic.gdx.audio.Sound getCashRegisterSound() {
        if(cashRegisterSound == null)
            cashRegisterSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cashregister2.mp3"));
        return cashRegisterSound;
    }

    public static com.badlogic.gdx.audio.Sound getDrill1Sound() {
        if(drill1Sound == null)
            drill1Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/drill1.mp3"));
        return drill1Sound;
    }

    public static com.badlogic.gdx.audio.Sound getDrill2Sound() {
        if(drill2Sound == null)
            drill2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/drill2.mp3"));
        return drill2Sound;
    }

}
