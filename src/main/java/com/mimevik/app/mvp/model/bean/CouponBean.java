/*
 * Plain data holder for one coupon record, shaped after the sample block below, with private
 * fields, paired getters and setters, and no checking or conversion. Money is held in doubles and
 * times in strings. Five fields are typed Object because the sample gives an empty object, an
 * empty array or a zero-filled timestamp text for them. It shares most fields with MallCouponBean
 * but also holds startDate, endDate, merchantList, voucherNo and voucherStatus, and types
 * createUser, updateUser and useRule differently.
 */
package com.mimevik.app.mvp.model.bean;

public class CouponBean {

    /**
     * amount : 100
     * couponName : 充值满500元，直减50元！
     * couponType : 1
     * createTime : 2020-03-19 00:00:00
     * createUser : {}
     * endDate : 2023-03-18
     * id : 9fad43af76f44b69ab8686f62efcd6f9
     * ifFixed : 2
     * ifLimit : 2
     * isDeleted : 1
     * isShow : 1
     * limitMerchant :
     * limitMoney : 500
     * limitNum : 0
     * merchantList : []
     * startDate : 2020-03-19
     * status : 0
     * updateTime :
     * updateUser : {}
     * useRule : 充值金额满500元可用
     * useWay : 2
     * validDays : 0
     * validEnd : 0000-00-00 00:00:00
     * validStart : 0000-00-00 00:00:00
     * voucherNo : wwwww
     * voucherStatus : 0
     */

    private double amount;
    private String couponName;
    private int couponType;
    private String createTime;
    /**
     * Object because the sample value is an empty object {}. Whatever is stored here, as with
     * updateUser, has to be type-checked before any cast, or the cast throws ClassCastException.
     */
    private Object createUser;
    private String endDate;
    private String id;
    private int ifFixed;
    private int ifLimit;
    /**
     * Not part of the sample, so a new instance holds null here until setImgUrl runs; code that
     * loads the image must allow for null.
     */
    private String imgUrl;
    private int isDeleted;
    private int isShow;
    private String limitMerchant;
    /**
     * Threshold held as a double; in the sample its 500 matches the 500 in useRule's text. Doubles
     * cannot hold most decimal fractions exactly (0.1 + 0.2 gives 0.30000000000000004), so
     * comparing or totaling amounts needs rounding or a tolerance rather than ==.
     */
    private double limitMoney;
    private int limitNum;
    /**
     * Object with no element type, and the sample value is an empty array; iterating it needs an
     * instanceof check and a cast to a collection type first.
     */
    private Object merchantList;
    private String startDate;
    private int status;
    private String updateTime;
    private Object updateUser;
    private String useRule;
    private int useWay;
    private int validDays;
    /**
     * validEnd and validStart are typed Object, while startDate and endDate are String. Their
     * sample value is a zero-filled timestamp text, so code reading them cannot rely on a fixed
     * type or on a real time being present.
     */
    private Object validEnd;
    private Object validStart;
    private String voucherNo;
    private int voucherStatus;

    /**
     * Returns the stored double unrounded, so a value such as 100 needs formatting to two decimal
     * places by the caller before it is shown as money.
     */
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

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public Object getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(Object merchantList) {
        this.merchantList = merchantList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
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

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public int getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(int voucherStatus) {
        this.voucherStatus = voucherStatus;
    }
}
