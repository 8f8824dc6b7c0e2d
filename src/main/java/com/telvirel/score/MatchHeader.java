package com.telvirel.score;

import java.util.List;

/**
 * The match's state and status; the man-of-the-match ids and names, and the start time (seconds)
 * and time left before it ("h:m") for a match that has not started.
 */
public class MatchHeader {

    private String state, status, start_time, timeDiff;
    private List<String> mom, momNames;

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getMom() {
        return mom;
    }

    public List<String> getMomNames() {
        return momNames;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTimeDiff() {
        return timeDiff;
    }
}
