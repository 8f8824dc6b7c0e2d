package com.telvirel.score;

import java.util.List;

/**
 * The commentary answer: the lines and the batting team.
 */
public class CommentaryResponse {

    private List<CommentaryLine> comm_lines;
    private Team bat_team;

    public List<CommentaryLine> getComm_lines() {
        return comm_lines;
    }

    public Team getBat_team() {
        return bat_team;
    }
}
