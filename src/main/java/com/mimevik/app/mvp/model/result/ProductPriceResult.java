/*
 * Holds three price totals as doubles with plain getters and setters. Nothing here computes or
 * checks them, and any total left unset reads as 0.0.
 */
package com.mimevik.app.mvp.model.result;

public class ProductPriceResult {
    private double totalAmount;
    private double totalFixPrice;
    private double totalPrice;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalFixPrice() {
        return totalFixPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalFixPrice(double totalFixPrice) {
        this.totalFixPrice = totalFixPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
