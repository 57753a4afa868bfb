package com.mimevik.app.mvp.model.result;

/**
 * Stored-value card balance in yuan.
 */
public class BalanceResult {
    private double balance;

    /**
     * A double in yuan; format it to two places, e.g. 12.5 shows as 12.50.
     */
    public double getBalance() {
        return balance;
    }
}
