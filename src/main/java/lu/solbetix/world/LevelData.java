/*
 * Holds one world's settings as values set once by the constructor: its id and texts, the id of
 * its clearance item, three physics values and one reward number. The getters hand them back
 * unchanged.
 */
package lu.solbetix.world;

/**
 * Model holding one world: the eight pipe-separated segments of a worldinfo line, in file order.
 */
public class LevelData {

    private String id;
    private String title;
    private String description;
    private String clearance;
    private float gravity;
    private float friction;
    private float wind;
    private int reward;

    /**
     * The arguments follow the worldinfo line's order, with the reward as the last segment.
     */
    public LevelData(String id, String title, String description, String clearance, float gravity, float friction, float wind, int reward) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.clearance = clearance;
        this.gravity = gravity;
        this.friction = friction;
        this.wind = wind;
        this.reward = reward;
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
    public String getClearanceId() {
        // Kept in the clearance field and handed out here as an item id.
        return clearance;
    }

    /**
     * Gravity.
     */
    public float getGravity() {
        return gravity;
    }

    /**
     * Friction, on both axes.
     */
    public float getFriction() {
        return friction;
    }

    /**
     * Wind; 0 means none.
     */
    public float getWind() {
        return wind;
    }

    /**
     * Credits for a delivery, before the tower multiplier.
     */
    public int getBaseReward() {
        // Reads the same reward field as getRewardPerDay, so the two report one number.
        return reward;
    }

    /**
     * Credits for each day of a contract.
     */
    public int getRewardPerDay() {
        return reward;
    }
}
