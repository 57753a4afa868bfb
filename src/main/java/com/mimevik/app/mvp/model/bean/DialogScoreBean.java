/*
 * Holds five score values for a dialog, four doubles and an int type, behind plain accessors, with
 * no arithmetic of its own.
 */
package com.mimevik.app.mvp.model.bean;

public class DialogScoreBean {

    /**
     * defaultScore : 11
     * rate : 100
     * totalScore : 1
     * type : 1
     * useScore : 2
     */

    private double defaultScore;
    /**
     * Stored as given (100 in the sample); no method here applies it to the other scores.
     */
    private double rate;
    private double totalScore;
    private int type;
    private double useScore;

    public double getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(double defaultScore) {
        this.defaultScore = defaultScore;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getUseScore() {
        return useScore;
    }

    public void setUseScore(double useScore) {
        this.useScore = useScore;
    }


}
