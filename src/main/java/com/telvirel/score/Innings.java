package com.telvirel.score;

/**
 * One innings of a team: its number (numeric text), runs, wickets and overs.
 */
public class Innings {

    private String id, score, wkts, overs;

    public String getId() {
        return id;
    }

    public String getScore() {
        return score;
    }

    public String getWkts() {
        return wkts;
    }

    public String getOvers() {
        return overs;
    }
}
