/*
 * Wraps one libGDX Preferences store in static getters and setters, and every setter flushes at
 * once, so each write persists on its own. Credits and the two score records are stored as strings
 * passed through Util.encodeSave and read back through Util.decodeSave. Record updates round to
 * two decimals. The daily path also marks the record unsent, calls RecordManager.syncRecords and
 * stamps the record date.
 */
package lu.solbetix.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import lu.solbetix.record.RecordManager;

public class Prefs {

    private static Preferences PREFS = Gdx.app.getPreferences("talronex.asdc.prefs");

    public static String getString(String pref){
        return PREFS.getString(pref);
    }

    public static void putString(String name, String value){
        PREFS.putString(name, value);
        PREFS.flush();
    }

    /**
     * The sound settings "music" and "soundfx" default to true when never stored; every other key
     * defaults to false.
     */
    public static Boolean getBoolean(String pref){
        if(pref.equals("music") || pref.equals("soundfx")){
            return PREFS.getBoolean(pref, true);
        }
        else{
            return PREFS.getBoolean(pref, false);
        }
    }

    public static void putBoolean(String name, boolean value){
        PREFS.putBoolean(name, value);
        PREFS.flush();
    }

    public static void putLong(String name, Long value){
        PREFS.putLong(name, value.longValue());
        PREFS.flush();
    }

    public static Long getLong(String name){
        return PREFS.getLong(name, 0l);
    }

    public static String getLanguage(){
        return PREFS.getString("language");
    }

    public static void setLanguage(String language){
        putString("language", language);
    }

    /**
     * A missing or blank entry gives 0; otherwise the decoded text must parse as an int, or
     * Integer.valueOf throws.
     */
    public static int getCredits(){
        int res = 0;
        String s = PREFS.getString("credits", null);
        if(!Util.isBlank(s)){
            res = Integer.valueOf(Util.decodeSave(s));
        }
        return res;
    }

    public static void setCredits(int value){
        String s = String.valueOf(value);
        PREFS.putString("credits", Util.encodeSave(s));
        PREFS.flush();
    }

    /**
     * Same string decoding as credits, parsed as a float; gives 0 when absent.
     */
    public static float getRecord(){
        float res = 0;
        String s = PREFS.getString("record", null);
        if(!Util.isBlank(s)){
            res = Float.valueOf(Util.decodeSave(s));
        }
        return res;
    }

    public static void setRecord(float record){
        String s = String.valueOf(record);
        PREFS.putString("record", Util.encodeSave(s));
        PREFS.flush();
    }

    public static float getTodayRecord(){
        float res = 0;
        String s = PREFS.getString("todayrecord", null);
        if(!Util.isBlank(s)){
            res = Float.valueOf(Util.decodeSave(s));
        }
        return res;
    }

    public static void setTodayRecord(float record){
        String s = String.valueOf(record);
        PREFS.putString("todayrecord", Util.encodeSave(s));
        PREFS.flush();
    }

    public static long getLastUpdateTime(){
        return Long.valueOf(PREFS.getLong("lastupdatetime", 0l));
    }

    public static String getUsername(){
        return PREFS.getString("username", "");
    }

    public static void setUsername(String username){
        PREFS.putString("username", username);
        PREFS.flush();
    }

    public static void addInt(String pref, Integer quantity){
        int quantityStored = PREFS.getInteger(pref, 0);
        PREFS.putInteger(pref, quantityStored+quantity);
        PREFS.flush();
    }

    public static void addFloat(String pref, float quantity){
        float quantityStored = PREFS.getFloat(pref, 0f);
        PREFS.putFloat(pref, quantityStored+quantity);
        PREFS.flush();
    }

    public static int getInt(String pref){
        return PREFS.getInteger(pref, 0);
    }

    public static float getFloat(String pref){
        return PREFS.getFloat(pref, 0f);
    }

    public static void setRecordDate(Long timestamp){
        PREFS.putLong("recorddate", timestamp.longValue());
        PREFS.flush();
    }

    public static Long getRecordDate(){
        return PREFS.getLong("recorddate", 0l);
    }

    /**
     * Compares the unrounded score, then stores it rounded to two decimals: 12.345 gives
     * round(1234.5) = 1235, stored as 12.35. Returns true only when it stored a value.
     */
    public static boolean updateRecord(float pNewRecord){
        boolean updated = false;
        float record = getRecord();
        if(record < pNewRecord){
            Float newRecord = new Float((float)Math.round(pNewRecord*100.0)/100.0);
            setRecord(newRecord);
            updated = true;
        }
        return updated;
    }

    public static float getPrefixedFloat(String preference, String prefix){
        return PREFS.getFloat(prefix+preference);
    }

    /**
     * The key is the prefix followed by the preference, so prefix "lvl" and preference "time" make
     * "lvltime"; an unset key reads as 0.
     */
    public static void addPrefixedFloat(String preference, String prefix, float quantity){
        float quantityStored = PREFS.getFloat(prefix+preference);
        PREFS.putFloat(prefix+preference, quantityStored+quantity);
        PREFS.flush();
    }

    /**
     * Only a score on the same day as the stored record date has to beat today's record; a score
     * on any other day replaces it, even if lower.
     */
    public static void updateDailyRecord(float score){
        if(Util.isSameDay(System.currentTimeMillis(), getRecordDate())){
            // Same day, update if higher
            float record = getTodayRecord();
            if(record < score){
                submitRecord(score);
            }
        }else{
            // Otherwise always update
            submitRecord(score);
        }
    }

    public static float getRecordFor(String key){
        return PREFS.getFloat(key+"record");
    }

    /**
     * Stored as a float under the key plus "record", so key "moon" uses "moonrecord"; the same
     * two-decimal rounding as updateRecord is applied after the comparison.
     */
    public static boolean updateRecordFor(String key, float value){
        boolean updated = false;
        if(getRecordFor(key) < value){
            float newValue = new Float((float)Math.round(value*100.0)/100.0);
            PREFS.putFloat(key+"record", newValue);
            PREFS.flush();
            updated = true;
        }
        return updated;
    }

    /**
     * Order: save today's record, set "recordsend" to false, call RecordManager.syncRecords, then
     * stamp the record date with the current time, so the date is written only after the sync call
     * returns.
     */
    private static void submitRecord(float pNewRecord){
        Float newRecord = new Float((float)Math.round(pNewRecord*100.0)/100.0);
        setTodayRecord(newRecord);
        putBoolean("recordsend", false);
        RecordManager.syncRecords();
        setRecordDate(System.currentTimeMillis());
    }
}
