/*
 * Plain holder for one user's profile and login data: thirty-one private fields, each with a
 * getter and a setter that pass values through unchanged. It does not implement Serializable, so
 * Java object serialization rejects it with NotSerializableException. Setters only assign and
 * derive nothing, so pairs such as mobile and clientPhone, or realName and clientName, are stored
 * independently and can disagree.
 */
package com.mimevik.app.mvp.model.bean;

public class UserInfo {

    /**
     * Held as a plain String with no expiry or format check here. getAccessToken returns whatever
     * the last setAccessToken call stored.
     */
    private String accessToken;
    private String airportCode;
    /**
     * authenticate, clientPhoneVerified, clientSex, isDeleted, isEmployee, passportVerified and
     * source are ints rather than booleans or enums. No setter limits their range, and each reads
     * 0 until set, which looks the same as an explicit 0.
     */
    private int authenticate;
    private String birthday;
    private String clientAddress;
    /**
     * clientAge is a String kept apart from birthday; nothing computes one from the other.
     */
    private String clientAge;
    private String clientIdentityCard;
    private String clientName;
    private String clientPassportNumber;
    private String clientPhone;
    private int clientPhoneVerified;
    private int clientSex;
    private String commuteIdentityCard;
    /**
     * createTime, lastLoginTime and updateTime are unparsed Strings, so ordering or comparing them
     * needs parsing by the caller.
     */
    private String createTime;
    /**
     * growthValue is an int, so it cannot hold anything above 2147483647. The setter stores
     * whatever int it is given.
     */
    private int growthValue;
    private String imgUrl;
    private int isDeleted;
    /**
     * isEmployee is an int while isHealthyEmployee is a boolean. They are set independently, and
     * nothing keeps them consistent.
     */
    private int isEmployee;
    private boolean isHealthyEmployee;
    private String lastLoginTime;
    private String levelName;
    private String mobile;
    private String openId;
    private String originUrl;
    private int passportVerified;
    private String realName;
    private int source;
    private String uid;
    private String unionId;
    private String updateTime;
    private String wxClientId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public String getClientAge() {
        return clientAge;
    }

    public String getClientIdentityCard() {
        return clientIdentityCard;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientPassportNumber() {
        return clientPassportNumber;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public int getClientPhoneVerified() {
        return clientPhoneVerified;
    }

    public int getClientSex() {
        return clientSex;
    }

    public String getCommuteIdentityCard() {
        return commuteIdentityCard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsEmployee() {
        return isEmployee;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public int getPassportVerified() {
        return passportVerified;
    }

    public String getRealName() {
        return realName;
    }

    public int getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWxClientId() {
        return wxClientId;
    }

    /**
     * Together with setHealthyEmployee, this accessor forms the JavaBeans property
     * healthyEmployee, not isHealthyEmployee.
     */
    public boolean isHealthyEmployee() {
        return isHealthyEmployee;
    }

    /**
     * Overwrites the token without a null check, so passing null clears it.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public void setClientAge(String clientAge) {
        this.clientAge = clientAge;
    }

    public void setClientIdentityCard(String clientIdentityCard) {
        this.clientIdentityCard = clientIdentityCard;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientPassportNumber(String clientPassportNumber) {
        this.clientPassportNumber = clientPassportNumber;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public void setClientPhoneVerified(int clientPhoneVerified) {
        this.clientPhoneVerified = clientPhoneVerified;
    }

    public void setClientSex(int clientSex) {
        this.clientSex = clientSex;
    }

    public void setCommuteIdentityCard(String commuteIdentityCard) {
        this.commuteIdentityCard = commuteIdentityCard;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public void setHealthyEmployee(boolean healthyEmployee) {
        isHealthyEmployee = healthyEmployee;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsEmployee(int isEmployee) {
        this.isEmployee = isEmployee;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setPassportVerified(int passportVerified) {
        this.passportVerified = passportVerified;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWxClientId(String wxClientId) {
        this.wxClientId = wxClientId;
    }
}
