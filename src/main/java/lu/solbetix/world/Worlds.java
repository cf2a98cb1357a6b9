/*
 * Holds the loaded level table and the player's current world id, which persists in Prefs under
 * currentworld and defaults to world1.
 */
package lu.solbetix.world;

import java.util.HashMap;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;

public class Worlds {

    /**
     * Null until setWorlds runs, so getWorld and getClearanceId need WorldInfoLoader.load first;
     * the map is shared by reference with the loader.
     */
    private static HashMap<String, LevelData> worlds;

    public static void setWorlds(HashMap<String, LevelData> worlds_) {
        worlds = worlds_;
    }

    public static LevelData getWorld(String worldId) {
        return worlds.get(worldId);
    }

    public static String getCurrentWorld() {
        String currentWorldId = Prefs.getString("currentworld");
        if (Util.isBlank(currentWorldId)) {
            currentWorldId = "world1";
        }
        return currentWorldId;
    }

    public static void setCurrentWorld(String currentWorld) {
        // Blank ids are ignored, so the stored world is never overwritten with an empty value.
        if (!Util.isBlank(currentWorld)) {
            Prefs.putString("currentworld", currentWorld);
        }
    }

    public static String getClearanceId(String id) {
        LevelData world = worlds.get(id);
        // Unknown ids yield null rather than an error.
        return world != null ? world.getClearanceId() : null;
    }
}
