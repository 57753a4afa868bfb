/*
 * Serializable data holder for one service entry: twenty-one private fields with a getter and a
 * setter for each. Setters take the declared field types, but several getters widen a String field
 * to Object, so reading those values as text needs a cast. The boolean flag uses the accessor pair
 * isArticle and setArticle, so JavaBeans introspection names that property article.
 */
package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {

    private String airportCode;
    private String airportName;
    private String appId;
    private String createTime;
    private String createUser;
    private String explainDesc;
    private String iconUrl;
    private String id;
    private boolean isArticle;
    /**
     * isHot and modeType are ints, not booleans. Any value is accepted, and an unset field reads
     * 0.
     */
    private int isHot;
    private String labelName;
    private String labelServiceId;
    private int modeType;
    private String serviceId;
    private String serviceMode;
    private String serviceName;
    private String shortName;
    /**
     * sortNo defaults to 0, and nothing in this class sorts by it or checks its range.
     */
    private int sortNo;
    private String terminal;
    private String updateTime;
    private String updateUser;

    public String getAirportCode() {
        return airportCode;
    }

    /**
     * Returns the String field typed as Object, so a caller wanting text must cast it to String.
     * Calling toString on the result throws NullPointerException while the field is unset.
     */
    public Object getAirportName() {
        return airportName;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Same Object widening as getAirportName: the stored String comes back unparsed.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public String getExplainDesc() {
        return explainDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getIsHot() {
        return isHot;
    }

    public Object getLabelName() {
        return labelName;
    }

    public String getLabelServiceId() {
        return labelServiceId;
    }

    public int getModeType() {
        return modeType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Object getShortName() {
        return shortName;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getTerminal() {
        return terminal;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public boolean isArticle() {
        return isArticle;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Named setArticle rather than setIsArticle to pair with isArticle(). Name-based property
     * mapping therefore sees a single property, article.
     */
    public void setArticle(boolean article) {
        isArticle = article;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setExplainDesc(String explainDesc) {
        this.explainDesc = explainDesc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelServiceId(String labelServiceId) {
        this.labelServiceId = labelServiceId;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
