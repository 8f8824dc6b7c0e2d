package com.telvirel.score;

/**
 * The player that a look-up names.
 */
public class PlayerInfo {

    private String name;

    public String getName() {
        return name;
    }
}
