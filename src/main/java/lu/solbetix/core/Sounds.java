package lu.solbetix.core;

import com.badlogic.gdx.Gdx;

/**
 * Each sound is loaded from its file on the first request, and the same object is returned after
 * that.
 */
public class Sounds {

    private static com.badlogic.gdx.b.b cashRegisterSound = null;
    private static com.badlogic.gdx.b.b drill1Sound = null;
    private static com.badlogic.gdx.b.b drill2Sound = null;

    public static com.badlogic.gdx.b.b getCashRegisterSound() {
        if(cashRegisterSound == null)
            cashRegisterSound = Gdx.audio.a(Gdx.files.b("sounds/cashregister2.mp3"));
        return cashRegisterSound;
    }

    public static com.badlogic.gdx.b.b getDrill1Sound() {
        if(drill1Sound == null)
            drill1Sound = Gdx.audio.a(Gdx.files.b("sounds/drill1.mp3"));
        return drill1Sound;
    }

    public static com.badlogic.gdx.b.b getDrill2Sound() {
        if(drill2Sound == null)
            drill2Sound = Gdx.audio.a(Gdx.files.b("sounds/drill2.mp3"));
        return drill2Sound;
    }

}
