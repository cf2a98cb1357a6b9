/*
 * Carries one leaderboard row as four strings, the score included, so the score travels as text.
 * The values are set either by the four-argument constructor or by a reader that fills the fields.
 */
package lu.solbetix.record;

/**
 * One leaderboard row, as the records server sends and receives it in JSON.
 */
public class Record {

    private String score;
    private String username;
    private String platform;
    private String countrycode;

    /**
     * Left empty for a reader that creates the object first and fills its private fields
     * afterwards.
     */
    public Record() {
    }

    public Record(String score, String username, String platform, String countrycode) {
        this.score = score;
        this.username = username;
        this.platform = platform;
        this.countrycode = countrycode;
    }

    public String getScore() {
        return score;
    }

    public String getUsername() {
        return username;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCountrycode() {
        return countrycode;
    }
}
