/*
 * Carries a rate and a value as two independent doubles, each reading 0.0 until its setter is
 * called.
 */
package com.mimevik.app.mvp.model.result;

public class ScoreResult {
    private double integralRate;
    private double value;

    public double getIntegralRate() {
        return integralRate;
    }

    public double getValue() {
        return value;
    }

    public void setIntegralRate(double integralRate) {
        this.integralRate = integralRate;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
