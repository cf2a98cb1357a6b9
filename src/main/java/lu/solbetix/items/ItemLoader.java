/*
 * Reads the item catalogue from a pipe-separated internal text file chosen by the saved language.
 * Each data line becomes an Item, collected in a map keyed by id that keeps file order. loadItems
 * drives the reading and hands each line to parseItem. It then passes the finished map to
 * ItemStore.setItems, so it has to run before ItemStore answers any lookup.
 */
package lu.solbetix.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.LinkedHashMap;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;

public class ItemLoader {
    private static final String TAG = ItemLoader.class.getSimpleName();

    public static LinkedHashMap<String, Item> loadItems() {
        LinkedHashMap<String, Item> items = new LinkedHashMap<String, Item>();
        // A blank language setting falls back to data/items-en; otherwise the name is data/items-
        // plus the code, e.g. fr reads data/items-fr.
        BufferedReader reader = Util.isBlank(Prefs.getLanguage()) ?
                Gdx.files.internal("data/items-en").reader(1024)
                : Gdx.files.internal("data/items-" + Prefs.getLanguage()).reader(1024);
        try {
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                // Skips blank lines and lines whose very first character is '#'; the check is on
                // the untrimmed line, so a '#' after leading spaces is parsed as data.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    Item item = parseItem(line, lineNumber);
                    if (item != null) {
                        // A later line with an id already present replaces the earlier Item, but
                        // the key keeps its first position in the map's order.
                        items.put(item.getId(), item);
                    }
                }
            }

        } catch (Exception e) {
            // An exception here stops the reading; items parsed before it are still stored and
            // returned below.
            Gdx.app.error(TAG, "Error loading items file" + e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
        ItemStore.setItems(items);
        return items;
    }

    /**
     * Expects exactly eight fields: group|type|id|name|description|value|secondary value|price. Empty
     * numeric fields become 0. Returns null, after logging, on a wrong field count or an
     * unparsable number.
     */
    private static Item parseItem(String line, int lineNumber) {
        Item item = null;
        String group = "";
        String type = "";
        String id = "";
        String name = "";
        String description = "";
        String value = "";
        String secondaryValue = "";
        String price = "";
        float valueF = 0;
        float secondaryValueF = 0;
        int priceI = 0;
        // Fields are used exactly as split, without trimming, so spaces next to a '|' stay part of
        // text fields such as the id; an empty middle numeric field, as in a|b|c|d|e||2|5, gives
        // 0.
        String[] params = line.split("\\|");
        try {
            if (params.length == 8) {
                group = params[0];
                type = params[1];
                id = params[2];
                name = params[3];
                description = params[4];
                value = params[5];
                secondaryValue = params[6];
                price = params[7];
                valueF = value.isEmpty() ? 0 : Float.parseFloat(value);
                secondaryValueF = secondaryValue.isEmpty() ? 0 : Float.parseFloat(secondaryValue);
                priceI = price.isEmpty() ? 0 : Integer.parseInt(price);
                item = new Item(group, type, id, name, description, valueF, secondaryValueF, priceI);
            } else {
                Gdx.app.error(TAG, "Error loading item in line " + lineNumber + ". Incorrect number of parameters");
            }
        } catch (Exception e) {
            Gdx.app.error(TAG, "Error loading item in line " + lineNumber + e);
        }
        return item;
    }


}
