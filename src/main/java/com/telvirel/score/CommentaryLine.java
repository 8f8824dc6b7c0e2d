package com.telvirel.score;

/**
 * One commentary line: a ball (o_no, evt, comm), an over break (evt "over-break" with the score,
 * the two batsmen's and the bowler's ids and figures, and the over's summary) or a plain comment.
 */
public class CommentaryLine {

    private String evt, o_no, comm, score, wkts;
    private String bat_s_name, bat_s_runs, bat_s_balls, bat_ns_name, bat_ns_runs, bat_ns_balls;
    private String bowl_name, bowl_overs, bowl_maidens, bowl_runs, bowl_wickets;
    private String o_summary, runs;

    public String getEvt() {
        return evt;
    }

    public String getO_no() {
        return o_no;
    }

    public String getComm() {
        return comm;
    }

    public String getScore() {
        return score;
    }

    public String getWkts() {
        return wkts;
    }

    public String getBat_s_name() {
        return bat_s_name;
    }

    public String getBat_s_runs() {
        return bat_s_runs;
    }

    public String getBat_s_balls() {
        return bat_s_balls;
    }

    public String getBat_ns_name() {
        return bat_ns_name;
    }

    public String getBat_ns_runs() {
        return bat_ns_runs;
    }

    public String getBat_ns_balls() {
        return bat_ns_balls;
    }

    public String getBowl_name() {
        return bowl_name;
    }

    public String getBowl_overs() {
        return bowl_overs;
    }

    public String getBowl_maidens() {
        return bowl_maidens;
    }

    public String getBowl_runs() {
        return bowl_runs;
    }

    public String getBowl_wickets() {
        return bowl_wickets;
    }

    public String getO_summary() {
        return o_summary;
    }

    public String getRuns() {
        return runs;
    }
}
