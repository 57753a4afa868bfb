/*
 * Holds the order number returned after an order is created and a flag saying whether payment
 * already finished. payFinish is false unless it is set.
 */
package com.mimevik.app.mvp.model.result;

public class CreateOrderResult
{

    String orderNo;
    boolean payFinish;

    public String getOrderNo()
    {
        return orderNo;
    }

    public boolean isPayFinish()
    {
        return payFinish;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setPayFinish(boolean payFinish)
    {
        this.payFinish = payFinish;
    }
}
