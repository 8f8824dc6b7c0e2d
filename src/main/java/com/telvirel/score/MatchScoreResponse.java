/*
 * Gson maps the mini-commentary JSON onto these fields by their exact names, so a key missing from
 * an answer leaves its field null. The tests parse answers that hold only a headerObject, and
 * every other getter then returns null.
 */
package com.telvirel.score;

import java.util.List;

/**
 * The mini-commentary answer: the match header, both teams and the live figures.
 */
public class MatchScoreResponse {

    private MatchHeader headerObject;
    private Team bat_team, bow_team;
    /**
     * Rates, partnership, overs left and the last wicket all arrive as text; the tests send "0"
     * and "0.0" as rates to check that zero rates are hidden.
     */
    private String crr, rrr, prtshp, overs_left, last_wkt_name, last_wkt_score;
    private List<BatsmanStats> batsman;
    private List<BowlerStats> bowler;

    public MatchHeader getHeaderObject() {
        return headerObject;
    }

    public Team getBat_team() {
        return bat_team;
    }

    public Team getBow_team() {
        return bow_team;
    }

    public String getCrr() {
        return crr;
    }

    public String getRrr() {
        return rrr;
    }

    public String getPrtshp() {
        return prtshp;
    }

    public String getOvers_left() {
        return overs_left;
    }

    public String getLast_wkt_name() {
        return last_wkt_name;
    }

    public String getLast_wkt_score() {
        return last_wkt_score;
    }

    public List<BatsmanStats> getBatsman() {
        return batsman;
    }

    public List<BowlerStats> getBowler() {
        return bowler;
    }
}
