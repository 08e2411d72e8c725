package com.pritania.entity;

/**
 * Reply of a coin change: allScore is the user's total after it, rewardScore the amount given;
 * type 1 means coins (exchange codes), else activity points in allScore.
 */
public class ScoreBean {
    /**
     * Both totals are doubles; round them before showing whole coins.
     */
    private double allScore;
    private double rewardScore;
    /**
     * The default 0 is not 1, so an unset type reads as activity points.
     */
    private int type;

    public double getAllScore() {
        return allScore;
    }

    public void setAllScore(double allScore) {
        this.allScore = allScore;
    }

    public double getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(double rewardScore) {
        this.rewardScore = rewardScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
