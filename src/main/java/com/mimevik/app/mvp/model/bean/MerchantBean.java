/*
 * Serializable data holder for one merchant record: eighteen private fields, each with a getter
 * that returns it as stored and a setter that overwrites it without checks. No field depends on
 * another, so setters can be called in any order, and an instance keeps Java's default values
 * until it is filled. The class declares no serialVersionUID, so Java serialization derives one
 * from the class shape. Adding, removing or retyping a field therefore changes that id and breaks
 * reading objects written before the change.
 */
package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

public class MerchantBean implements Serializable{

    /**
     * String fields start as null, so a reader must handle null for any field that was never set.
     */
    private String addr;
    private String airportCode;
    private String airportName;
    private String closingTime;
    private String coverImg;
    /**
     * freight is a binary double, so a value such as 0.1 is held only approximately. It reads 0.0
     * until set.
     */
    private double freight;
    private String id;
    private String introduce;
    /**
     * Kept as a String rather than a boolean, and nothing here parses it, so callers must
     * interpret its text themselves.
     */
    private String isBeforeSecurity;
    private String merchantName;
    private String merchantNumber;
    /**
     * merchantType and state are plain ints with no range check. When unset they read 0, which
     * cannot be told apart from an explicit 0.
     */
    private int merchantType;
    private String phone;
    private String position;
    private String positionCode;
    private int state;
    private String takeAddr;
    private String terminal;

    public String getAddr() {
        return addr;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public double getFreight() {
        return freight;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsBeforeSecurity() {
        return isBeforeSecurity;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public int getState() {
        return state;
    }

    public String getTakeAddr() {
        return takeAddr;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Stores any double unchanged, including negative values and NaN.
     */
    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsBeforeSecurity(String isBeforeSecurity) {
        this.isBeforeSecurity = isBeforeSecurity;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTakeAddr(String takeAddr) {
        this.takeAddr = takeAddr;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
