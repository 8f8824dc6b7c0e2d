/*
 * A team as Gson reads it; the innings list is null when the JSON leaves it out.
 */
package com.telvirel.score;

import java.util.List;

/**
 * A team and its innings.
 */
public class Team {

    private String id, name;
    private List<Innings> innings;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Innings> getInnings() {
        return innings;
    }
}
