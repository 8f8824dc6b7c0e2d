/*
 * Read-only bowler figures that Gson fills from JSON keys matching the field names; every figure
 * stays text, so any caller that computes with one parses it itself.
 */
package com.telvirel.score;

/**
 * A bowler's figures: overs, maidens, runs and wickets.
 */
public class BowlerStats {

    private String id, name, o, m, r, w;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getO() {
        return o;
    }

    public String getM() {
        return m;
    }

    public String getR() {
        return r;
    }

    public String getW() {
        return w;
    }
}
