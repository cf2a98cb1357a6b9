/*
 * Builds the id-to-LevelData table from a pipe-separated text asset chosen by the player's
 * language and publishes it through Worlds.setWorlds. load reads the file line by line, skips
 * blank and comment lines, and hands each remaining line to parseLine. parseLine returns null for
 * a malformed line, so that line is logged and dropped instead of aborting the whole load.
 */
package lu.solbetix.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.HashMap;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;

public class WorldInfoLoader {

    private static final String logTag = WorldInfoLoader.class.getSimpleName();

    public static HashMap<String, LevelData> load() {
        HashMap<String, LevelData> worlds = new HashMap<String, LevelData>();
        BufferedReader reader = null;
        // A blank language falls back to data/worldinfo-en; otherwise the code becomes the suffix,
        // so fr reads data/worldinfo-fr.
        if (Util.isBlank(Prefs.getLanguage())) {
            reader = Gdx.files.internal("data/worldinfo-en").reader(1024);
        } else {
            reader = Gdx.files.internal("data/worldinfo-" + Prefs.getLanguage()).reader(1024);
        }
        String line = null;
        // Counts every line, comments and blanks included, so logged numbers match the file.
        int lineNumber = 0;
        try {
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                // The # test runs on the untrimmed line, so an indented # line is parsed as data.
                if (!line.trim().isEmpty() && !line.startsWith("#")) { // # denotes a comment use ## for commenting a commented line
                    LevelData newWorld = parseLine(line, lineNumber);
                    if (newWorld != null) {
                        // A repeated id replaces the earlier entry.
                        worlds.put(newWorld.getId(), newWorld);
                    }
                }
            }
        } catch (Exception e) {
            Gdx.app.error(logTag, "Error loading items file" + e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
        // This runs even after a read error, publishing whatever was loaded before it, possibly an
        // empty map.
        Worlds.setWorlds(worlds);
        return worlds;
    }

    private static LevelData parseLine(String line, int lineNumber) {
        LevelData world = null;
        // The pipe is escaped because split takes a regex; split drops trailing empty fields, so a
        // line ending in | with an empty reward yields 7 fields and is rejected.
        String[] fields = line.split("\\|"); //split "|"
        try {
            if (fields.length == 8) {
                String id = fields[0];
                String title = fields[1];
                String description = fields[2];
                String clearance = fields[3];
                String gravity = fields[4];
                String friction = fields[5];
                String wind = fields[6];
                String reward = fields[7];
                // Example: world2|Mars|Red dust|world1|3.7|0.4|1.2|50 gives gravity 3.7, friction
                // 0.4, wind 1.2 and reward 50; a non-numeric value throws and the line is dropped.
                world = new LevelData(id, title, description, clearance, Float.parseFloat(gravity), Float.parseFloat(friction), Float.parseFloat(wind), Integer.parseInt(reward));
            } else {
                Gdx.app.error(logTag, "Error loading worldinfo in line " + lineNumber + ". Incorrect number of parameters");
            }

        } catch (Exception e) {
            Gdx.app.error(logTag, "Error loading worldinfo in line " + lineNumber + e);
            world = null;
        }
        return world;
    }
}
