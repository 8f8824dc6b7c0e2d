package com.telvirel.score;

import com.google.gson.annotations.SerializedName;

/**
 * A batsman's figures. strike is "1" for the batsman on strike. The JSON names of fours and sixs
 * are "4s" and "6s", which LiveScoreFragment reads back by key.
 */
public class BatsmanStats {

    private String id, name, strike, r, b;
    @SerializedName("4s")
    private String fours;
    @SerializedName("6s")
    private String sixs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrike() {
        return strike;
    }

    public void setStrike(String strike) {
        this.strike = strike;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixs() {
        return sixs;
    }

    public void setSixs(String sixs) {
        this.sixs = sixs;
    }
}
