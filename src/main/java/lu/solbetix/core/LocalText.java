/*
 * Keeps localized strings in one static key-to-text table: load fills it from the current
 * language's text file, and lookup answers from it. Until load has run, and for any key the file
 * lacks, lookup hands back the key itself.
 */
package lu.solbetix.core;

import java.io.BufferedReader;
import java.util.Hashtable;
import java.util.Random;

public class LocalText {
    private static final String logTag = LocalText.class.getSimpleName();
    private static Hashtable<String, String> texts = new Hashtable<String, String>();
    private static Random random = new Random();

    public static String lookup(String key) {
        String value = texts.get(key);
        return (value != null ? value : key);
    }

    public static String randomLoadingMessage() {
        // nextInt(9) yields 0 to 8, so the keys run from msg.loading.0 to msg.loading.8; the
        // tutorial variant below uses 0 to 7.
        return LocalText.lookup("msg.loading." + String.valueOf(random.nextInt(9)));
    }

    public static String randomTutorialFailMessage() {
        return LocalText.lookup("msg.tutorial.fail." + String.valueOf(random.nextInt(8)));
    }

    public static void load() {
        // A blank language setting falls back to data/text-en.
        com.badlogic.gdx.files.FileHandle file = Util.isBlank(Prefs.getLanguage()) ? com.badlogic.gdx.Gdx.files.internal("data/text-" + "en") : com.badlogic.gdx.Gdx.files.internal("data/text-" + Prefs.getLanguage());
        // The table is cleared first, so a read error partway through leaves only the lines parsed
        // before it.
        texts.clear();
        BufferedReader in = file.reader(1024);
        String line;
        int lineNo = 0;
        try {
            while ((line = in.readLine()) != null) {
                // Skipped lines are counted too, so logged numbers match the file; '#' starts a
                // comment only in the first column.
                lineNo++;
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                parseLine(line, lineNo);
            }
        } catch (Exception e) {
            com.badlogic.gdx.Gdx.app.error(logTag, "Error loading items file" + e);
            return;
        } finally {
            com.badlogic.gdx.utils.StreamUtils.closeQuietly(in);
        }
    }

    private static void parseLine(String line, int lineNo) {
        // The pipe is escaped because split takes a regex. "a | b" maps a to b, while a second
        // pipe or nothing after the pipe fails the two-part check. A repeated key keeps its later
        // line.
        String parts[] = line.split("\\|");
        try {
            if (parts.length == 2) {
                /* right format */
                String key = parts[0].trim();
                String val = parts[1].trim();
                texts.put(key, val);
            } else {
                com.badlogic.gdx.Gdx.app.error(logTag, "Error loading text in line " + lineNo + ". Incorrect number of parameters");
            }
        } catch (Exception e) {
            com.badlogic.gdx.Gdx.app.error(logTag, "Error loading text in line " + lineNo + e);
        }

    }
}
