package com.telvirel.score;

/**
 * A player look-up: the player's info, and whether the look-up was answered.
 */
public class PlayerResponse {

    public PlayerInfo info;
    private boolean available;

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
