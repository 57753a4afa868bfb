/*
 * Carries one bill entry: order and bill identifiers, a title, dates held as text, an amount and a
 * payment status code. The fields have package access, so classes in the same package can read
 * them without the getters. The only logic is isCanPay(), which derives payability from the
 * status.
 */
package com.mimevik.app.mvp.model.bean;

public class BillBean {
    //订单id
    String id;
    //流水号
    String orderNo;
    //是否能支付
    boolean isCanPay;
    //账单id
    String billNo;
    //账单名称
    String title;
    //账单日期
    String billDate;
    //缴费时间
    String payTime;
    //支付状态  0   未缴费   1   已缴费    2   逾期
    int payStatus;
    //金额
    double billAmount;

    /**
     * Not tied to payStatus; it is changed only through setChecked and read through isChecked.
     */
    boolean checked;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Answers from payStatus alone: 0 gives true, and 1 or 2 (paid or overdue, per the field's
     * comment) give false, whatever the isCanPay field holds.
     */
    public boolean isCanPay() {
        return payStatus == 0;
    }

    /**
     * Writes only the isCanPay field, which isCanPay() never reads, so its result still follows
     * payStatus.
     */
    public void setCanPay(boolean canPay) {
        isCanPay = canPay;
    }

    public String getBillNo() {
        return billNo;
    }
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getBillDate() {
        return billDate;
    }
    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
    public String getPayTime() {
        return payTime;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
    public int getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
    public double getBillAmount() {
        return billAmount;
    }
    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
