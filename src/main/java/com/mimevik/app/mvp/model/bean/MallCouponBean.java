/*
 * Plain data holder for a mall coupon record, shaped after the sample block below, with private
 * fields, paired accessors and no logic. It shares most fields with CouponBean but has no
 * startDate, endDate, merchantList, voucherNo or voucherStatus. It types createUser and updateUser
 * as String and useRule as Object. The sample also lists createdAt, createdBy and delFlag, which
 * have no field here, so an instance cannot carry them.
 */
package com.mimevik.app.mvp.model.bean;

public class MallCouponBean {
    /**
     * amount : 200.0
     * couponName : 充值满500元，直减50元！
     * couponType : 1
     * createTime : 2020-03-19 00:00:00
     * createUser :
     * createdAt :
     * createdBy :
     * delFlag : 0
     * id : 0251cf57521ed7e1c65baab199953bd7
     * ifFixed : 1
     * ifLimit : 1
     * isDeleted : 1
     * isShow : 1
     * limitMerchant :
     * limitMoney : 500.0
     * limitNum : 900
     * status : 0
     * updateTime :
     * updateUser :
     * useRule : 充值优惠券才能充值200元
     * useWay : 1
     * validDays : 5
     * validEnd : 2020-03-10 00:00:00
     * validStart : 2020-03-10 00:00:00
     */

    private double amount;
    private String couponName;
    private int couponType;
    private String createTime;
    /**
     * String here where CouponBean uses Object for createUser and updateUser, so code moving
     * values between the two beans has to convert them.
     */
    private String createUser;
    private String id;
    private int ifFixed;
    private int ifLimit;
    /**
     * Absent from the sample, so a new instance holds null here until setImgUrl runs.
     */
    private String imgUrl;
    private int isDeleted;
    private int isShow;
    private String limitMerchant;
    /**
     * The sample writes 500.0 where CouponBean's sample writes 500; both land in a double, where
     * they are the same value.
     */
    private double limitMoney;
    private int limitNum;
    private int status;
    private String updateTime;
    private String updateUser;
    /**
     * Object even though the sample value is text. Reading it as a String needs an instanceof
     * check, and calling toString() on it throws NullPointerException when it is null.
     */
    private Object useRule;
    private int useWay;
    /**
     * The sample has validDays 5 while validStart and validEnd share one value; the class keeps
     * all three separately and derives none from the others.
     */
    private int validDays;
    /**
     * Typed Object like validStart, so code using either as a timestamp text must check its
     * runtime type first.
     */
    private Object validEnd;
    private Object validStart;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIfFixed() {
        return ifFixed;
    }

    public void setIfFixed(int ifFixed) {
        this.ifFixed = ifFixed;
    }

    public int getIfLimit() {
        return ifLimit;
    }

    public void setIfLimit(int ifLimit) {
        this.ifLimit = ifLimit;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getLimitMerchant() {
        return limitMerchant;
    }

    public void setLimitMerchant(String limitMerchant) {
        this.limitMerchant = limitMerchant;
    }

    public double getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(double limitMoney) {
        this.limitMoney = limitMoney;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Object getUseRule() {
        return useRule;
    }

    public void setUseRule(Object useRule) {
        this.useRule = useRule;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public Object getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(Object validEnd) {
        this.validEnd = validEnd;
    }

    public Object getValidStart() {
        return validStart;
    }

    public void setValidStart(Object validStart) {
        this.validStart = validStart;
    }

}
