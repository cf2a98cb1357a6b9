package lu.solbetix.world;

/**
 * Model holding one world: the eight pipe-separated segments of a worldinfo line, in file order.
 */
public class LevelData {

    private String id;
    private String title;
    private String description;
    private String level;
    private float r;
    private float g;
    private float b;
    private int distance;

    public LevelData(String id, String title, String description, String level, float r, float g, float b, int distance) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.level = level;
        this.r = r;
        this.g = g;
        this.b = b;
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The id of the clearance item that opens this world.
     */
    public String getName() {
        return level;
    }

    /**
     * Gravity.
     */
    public float e() {
        return r;
    }

    /**
     * Friction, on both axes.
     */
    public float f() {
        return g;
    }

    /**
     * Wind; 0 means none.
     */
    public float g() {
        return b;
    }

    /**
     * Credits for a delivery, before the tower multiplier.
     */
    public int getBaseReward() {
        return distance;
    }

    /**
     * Credits for each day of a contract.
     */
    public int getRewardPerDay() {
        return distance;
    }
}
