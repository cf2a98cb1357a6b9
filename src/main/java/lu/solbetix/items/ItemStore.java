/*
 * Keeps the loaded item map in a static field and tracks purchased and equipped items as id lists
 * saved in Prefs under purchaseditems and equippeditems. Every query re-reads the saved string,
 * splits it into ids and looks each one up in the map, so results follow the latest save. Every
 * change reads that list, edits it and writes it back through saveItemList. The map stays null
 * until setItems runs, and the lookups dereference it.
 */
package lu.solbetix.items;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;

public class ItemStore {
    private static final String TAG = ItemStore.class.getCanonicalName();
    /**
     * The same map instance loadItems built, in file order; getItemMap hands it out directly.
     */
    private static LinkedHashMap<String, Item> items;

    public static void setItems(LinkedHashMap<String, Item> items) {
        ItemStore.items = items;
    }

    public static List<Item> getPurchasedItems() {
        List<Item> purchasedItems = new ArrayList<>();
        List<String> purchasedIds = new ArrayList<>();
        String purchasedItemString = Prefs.getString("purchaseditems");
        if (!Util.isBlank(purchasedItemString)) {
            // Blank ids and ids missing from the map are skipped, the latter with an error log, so
            // a stale saved id drops out of the result; a repeated id yields the same Item twice.
            purchasedIds = Util.split(purchasedItemString);
            for (String id : purchasedIds) {
                if (!Util.isBlank(id)) {
                    Item i = items.get(id);
                    if (i != null) {
                        purchasedItems.add(i);
                    } else {
                        Gdx.app.error(TAG, "Error loading item:" + id);
                    }
                }
            }
        }
        return purchasedItems;
    }

    /**
     * Matches on group, ignoring case, in catalogue order.
     */
    public static List<Item> getItemsByGroup(String group) {
        List<Item> result = new ArrayList<>();
        for (String key : items.keySet()) {
            Item i = items.get(key);
            if (i.getGroup().equalsIgnoreCase(group)) {
                result.add(i);
            }
        }
        return result;
    }


    public static boolean isPurchased(Item item) {
        boolean result;
        List<Item> purchasedItems = getPurchasedItems();
        // contains relies on Item's equals, whereas isPurchasedId below compares ids exactly, with
        // case.
        if (purchasedItems.contains(item)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isPurchasedId(String id) {
        boolean result = false;
        for (Item i : getPurchasedItems()) {
            // Case-sensitive id match that stops at the first purchased item with that id.
            if (i.getId().equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static List<Item> getEquippedItems() {
        List<Item> equippedItems = new ArrayList<>();
        List<String> equippedIds = new ArrayList<>();
        String equippedItemsString = Prefs.getString("equippeditems");
        if (!Util.isBlank(equippedItemsString)) {
            equippedIds = Util.split(equippedItemsString);
            for (String id : equippedIds) {
                if (!Util.isBlank(id)) {
                    Item i = items.get(id);
                    if (i != null) {
                        equippedItems.add(i);
                    } else {
                        Gdx.app.error(TAG, "Error loading item:" + id);
                    }
                }
            }
        }
        return equippedItems;
    }

    public static boolean isEquipped(Item item) {
        boolean result;
        List<Item> equippedItems = getEquippedItems();
        if (equippedItems.contains(item)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static void saveItemList(String setting, List<Item> items) {
        String itemsString = "";
        List<String> ids = new ArrayList<>();
        // A null or empty list, or one holding only nulls, saves an empty string, which the
        // readers treat as no items; null entries are skipped.
        if (items != null && !items.isEmpty()) {
            for (Item i : items) {
                if (i != null) {
                    ids.add(i.getId());
                    // Joined again after each id, so the final string is the join of all non-null
                    // ids in list order.
                    itemsString = Util.join(ids);
                }
            }
        }
        Prefs.putString(setting, itemsString);
    }

    public static boolean isEquippedType(String type) {
        boolean result = false;
        for (Item i : getEquippedItems()) {
            // The type match ignores case, so Hull and hull both count.
            if (i.getType().equalsIgnoreCase(type)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static void equip(Item item) {
        List<Item> equippedItems = getEquippedItems();
        // Equipping an item that is already equipped still rewrites the saved list, unchanged.
        if (!equippedItems.contains(item)) {
            equippedItems.add(item);
        }
        saveItemList("equippeditems", equippedItems);
    }

    public static void unequip(Item item) {
        List<Item> equippedItems = getEquippedItems();
        if (equippedItems.contains(item)) {
            // List.remove drops only the first equal entry, so if the id was saved twice one copy
            // remains.
            equippedItems.remove(item);
        }
        saveItemList("equippeditems", equippedItems);
    }

    public static void removeHull() {
        // Loops over its own freshly read list while each unequip re-reads and saves Prefs, so
        // several Hull items are all removed, one save each.
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Hull")) {
                unequip(i);
            }
        }
    }

    public static void removeFuel() {
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Fuel")) {
                unequip(i);
            }
        }
    }

    public static void removeShield() {
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Shield")) {
                unequip(i);
            }
        }
    }

    public static void removeScales() {
        for (Item i : getEquippedItems()) {
            // The lower-case literal makes no difference, because equalsIgnoreCase ignores case.
            if (i.getType().equalsIgnoreCase("scales")) {
                unequip(i);
            }
        }
    }

    public static void removeEngine() {
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Engine")) {
                unequip(i);
            }
        }
    }

    public static void removeRadar() {
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Radar")) {
                unequip(i);
            }
        }
    }

    public static void removePaintjob() {
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Paintjob")) {
                unequip(i);
            }
        }
    }

    public static void removeConsole() {
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Console")) {
                unequip(i);
            }
        }
    }

    public static void purchase(Item item) {
        List<Item> purchasedItems = getPurchasedItems();
        // An item that is already purchased is not added twice, but the list is saved either way.
        if (!purchasedItems.contains(item)) {
            purchasedItems.add(item);
        }
        saveItemList("purchaseditems", purchasedItems);
    }

    public static HashMap<String, Item> getItemMap() {
        return items;
    }

    public static String getConsoleId() {
        // Falls back to monitor0 when no Console item is equipped; with several equipped, the last
        // one in saved order wins.
        String consoleId = "monitor0";
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Console")) {
                consoleId = i.getId();
            }
        }
        return consoleId;
    }

    public static String getPaintjobId() {
        // Same rule as getConsoleId, with paintjob0 as the default for type Paintjob.
        String paintjobId = "paintjob0";
        for (Item i : getEquippedItems()) {
            if (i.getType().equalsIgnoreCase("Paintjob")) {
                paintjobId = i.getId();
            }
        }
        return paintjobId;
    }

    public static Item getClearance(String planetId) {
        // Looks up the planet id plus the suffix clearance, e.g. p1 gives p1clearance; returns
        // null when no such item was loaded.
        return items.get(planetId + "clearance");
    }

}
