/*
 * Holds one shop item as values set once by the constructor; the getters hand them back unchanged,
 * and nothing changes them afterwards.
 */
package lu.solbetix.items;

/**
 * Model holding one shop item: the eight pipe-separated segments of an items line, in file order.
 */
public class Item {

    private String group;
    private String type;
    private String id;
    private String name;
    private String description;
    private float value;
    private float secondaryValue;
    private int price;

    /**
     * The arguments follow the segment order of an items line: group, type, id, name, description,
     * value, secondary value, price.
     */
    public Item(String group, String type, String id, String name, String description, float value, float secondaryValue,
            int price) {
        this.group = group;
        this.type = type;
        this.id = id;
        this.name = name;
        this.description = description;
        this.value = value;
        this.secondaryValue = secondaryValue;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    /**
     * The shop tab, "1" to "5".
     */
    public String getGroup() {
        return group;
    }

    public String getType() {
        return type;
    }

    /**
     * The shop's name for the type.
     */
    public String getCategory() {
        // Reads the same type field as getType, so the two getters always agree.
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public float getValue() {
        return value;
    }

    public float getSecondaryValue() {
        return secondaryValue;
    }

    /**
     * The price in credits.
     */
    public int getPrice() {
        return price;
    }
}
