/*
 * Holds one row of the bet history reply as Gson reads it. Gson sets the private fields by
 * reflection, and each field name must match its JSON key exactly or the value stays at its
 * default (0, 0.0 or null). There are no setters, so only parsing fills an instance.
 */
package fentetia.bitstech.model;

// one handicap bet of the bet history; fields keyed as the server's JSON, filled by Gson
public class Bet_History_Detail {
    private int slip;
    private String hometeam;
    /**
     * Spelled as the key that BetServer writes ("awaytam"). Renaming the field would leave the
     * away team null.
     */
    private String awaytam;
    private String hometeam_myan;
    private String awayteam_myan;
    private int hometeam_id;
    /**
     * The adapter tests expect 0 to show as Over, -1 as Under, and a team id as that team's name.
     */
    private int bet_team_id;
    /**
     * An int, 1 or 0, as BetServer stores it, whereas Match carries the same flag as a boolean.
     */
    private int is_home_up;
    private int odd;
    private int odd_unit;
    private int homegoal;
    private int awaygoal;
    private int amount;
    private double balance;
    private String betResult;
    private int win_lose_percent;

    public int getSlip() {
        return slip;
    }

    public String getHometeam() {
        return hometeam;
    }

    public String getAwaytam() {
        return awaytam;
    }

    public String getHometeam_myan() {
        return hometeam_myan;
    }

    public String getAwayteam_myan() {
        return awayteam_myan;
    }

    public int getHometeam_id() {
        return hometeam_id;
    }

    public int getBet_team_id() {
        return bet_team_id;
    }

    public int getIs_home_up() {
        return is_home_up;
    }

    public int getOdd() {
        return odd;
    }

    public int getOdd_unit() {
        return odd_unit;
    }

    public int getHomegoal() {
        return homegoal;
    }

    public int getAwaygoal() {
        return awaygoal;
    }

    public int getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public String getBetResult() {
        return betResult;
    }

    public int getWin_lose_percent() {
        return win_lose_percent;
    }
}
