/*
 * Serializable data holder for one product: scalar fields plus a list of SpecsBean entries. Each
 * is reached through a plain getter and setter with no checks or conversions. Setters only assign,
 * so call order does not matter and no field is computed from another.
 */
package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable{

    private String categoryId;
    private String characterTags;
    /**
     * fixPrice and price are separate doubles that both start at 0.0. No setter relates one to the
     * other.
     */
    private double fixPrice;
    private String id;
    private String imgUrls;
    /**
     * The limit fields are Strings, so any numeric use needs parsing by the caller.
     */
    private String limitNum;
    private String limitTimes;
    private String limitType;
    private String pname;
    private double price;
    /**
     * priceType and specType are unchecked ints that default to 0.
     */
    private int priceType;
    private String remark;
    private int specType;
    /**
     * The list is held by reference: setSpecs keeps the caller's list and getSpecs returns that
     * same object, so edits through either are shared. It is null until set. Java serialization of
     * this bean also needs the list and its elements to be serializable, or writing it throws
     * NotSerializableException.
     */
    private List<SpecsBean> specs;
    private String specsConfig;
    private String takeType;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCharacterTags() {
        return characterTags;
    }

    public double getFixPrice() {
        return fixPrice;
    }

    public String getId() {
        return id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public String getLimitTimes() {
        return limitTimes;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getPname() {
        return pname;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getRemark() {
        return remark;
    }

    public int getSpecType() {
        return specType;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public String getSpecsConfig() {
        return specsConfig;
    }

    public String getTakeType() {
        return takeType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCharacterTags(String characterTags) {
        this.characterTags = characterTags;
    }

    public void setFixPrice(double fixPrice) {
        this.fixPrice = fixPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setLimitTimes(String limitTimes) {
        this.limitTimes = limitTimes;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public void setSpecsConfig(String specsConfig) {
        this.specsConfig = specsConfig;
    }

    public void setTakeType(String takeType) {
        this.takeType = takeType;
    }
}
