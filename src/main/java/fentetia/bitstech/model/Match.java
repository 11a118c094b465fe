/*
 * Carries one match from the matches reply together with the user's choice on it.
 * UserActionTest.bet puts betType, bet_team_id, betteam and amount into the match JSON before Gson
 * reads it into this class, and the result goes to UserAction's bet calls. Field names must match
 * the JSON keys for Gson to fill them.
 */
package fentetia.bitstech.model;

// a match as the server lists it, with the user's bet on it; fields keyed as the JSON, filled by Gson
public class Match {
    private int sid;
    private String betType;
    private int body_odd;
    private int body_odd_unit;
    private int gp_odd;
    private int gp_odd_unit;
    /**
     * A boolean, so the JSON must hold true or false. Gson throws on a number such as 1 for this
     * field.
     */
    private boolean is_home_up;
    private int bet_team_id;
    private String hometeam_eng_name;
    private String awayteam_eng_name;
    private String hometeam_myan_name;
    private String awayteam_myan_name;
    private int hometeam_id;
    private int awayteam_id;
    private String betteam;
    /**
     * An int, so a JSON amount with a fraction makes Gson throw rather than round.
     */
    private int amount;

    public int getSid() {
        return sid;
    }

    public String getBetType() {
        return betType;
    }

    public int getBody_odd() {
        return body_odd;
    }

    public int getBody_odd_unit() {
        return body_odd_unit;
    }

    public int getGp_odd() {
        return gp_odd;
    }

    public int getGp_odd_unit() {
        return gp_odd_unit;
    }

    /**
     * Gson reads fields, not getters, so only the field name matters to parsing.
     */
    public boolean is_home_up() {
        return is_home_up;
    }

    public int getBet_team_id() {
        return bet_team_id;
    }

    public String getHometeam_eng_name() {
        return hometeam_eng_name;
    }

    public String getAwayteam_eng_name() {
        return awayteam_eng_name;
    }

    public String getHometeam_myan_name() {
        return hometeam_myan_name;
    }

    public String getAwayteam_myan_name() {
        return awayteam_myan_name;
    }

    public int getHometeam_id() {
        return hometeam_id;
    }

    public int getAwayteam_id() {
        return awayteam_id;
    }

    public String getBetteam() {
        return betteam;
    }

    public int getAmount() {
        return amount;
    }
}
