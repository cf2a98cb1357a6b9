/*
 * Static helpers for the core package. They measure text through one reused GlyphLayout, pack
 * string lists into a semicolon-delimited form and back, and turn save strings into a reversible
 * encoded form. They also compare calendar days and hand out a shared Random.
 */
package lu.solbetix.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Base64Coder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Util {
    private static GlyphLayout layout = new GlyphLayout();
    private static Random random = new Random();

    /**
     * Both measurements wrap at width w with left alignment on the shared layout, so each call
     * overwrites the previous result before it is read.
     */
    public static float getTextHeight(BitmapFont font, String text, float w) {
        layout.setText(font, text, font.getColor(), w, 0, true);
        return layout.height;
    }

    public static float getTextWidth(BitmapFont font, String text, float w) {
        layout.setText(font, text, font.getColor(), w, 0, true);
        return layout.width;
    }

    /**
     * Every element gets a trailing semicolon, so [a, b] becomes "a;b;" and an empty list becomes
     * an empty string.
     */
    public static String join(List<String> list) {
        Iterator<String> it = list.iterator();
        String out = "";
        while (it.hasNext()) {
            out += it.next() + ";";
        }
        return out;
    }

    public static List<String> split(String in) {
        List<String> out = new ArrayList<String>();
        // String.split drops trailing empty parts, so "a;b;" gives [a, b] and round-trips with
        // join. The returned list is fixed-size, and an empty input gives one empty element.
        out = Arrays.asList(in.split(";"));
        return out;
    }

    public static boolean isBlank(String in) {
        return in == null || in.trim().isEmpty();
    }

    //obfuscates a string: reversed Base64 wrapped in two hash markers
    public static String encodeSave(String in) {
        in = Base64Coder.encodeString(in);
        // The Base64 text is reversed, then wrapped between the hash codes of two fixed phrases.
        String out = new StringBuffer(in).reverse().toString();
        out = String.valueOf("you are a".hashCode()) + out + "cheater".hashCode();
        return out;
    }

    //reverses encodeSave
    public static String decodeSave(String in) {
        in = in.replace(String.valueOf("cheater".hashCode()), "");
        in = in.replace(String.valueOf("you are a".hashCode()), "");
        // The markers are stripped before the reverse because encodeSave appended them after its
        // own reverse.
        String out = new StringBuffer(in).reverse().toString();
        out = Base64Coder.decodeString(out);
        return out;
    }


    /**
     * Arguments are epoch milliseconds, compared by year and day-of-year in the default time zone;
     * a null argument fails when unboxed.
     */
    public static boolean isSameDay(Long t0, Long t1) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(new Date(t0));
        cal2.setTime(new Date(t1));
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameDay;
    }

    public static Random getRandom() {
        return random;
    }
}
