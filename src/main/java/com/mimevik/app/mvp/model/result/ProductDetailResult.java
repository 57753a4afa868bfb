/*
 * Holds a product's details as received: identity and category, merchant and position, text for
 * the detail, notes, flow and facilities, pricing, purchase limits, and its spec list. Every field
 * is set and read as is, and no method parses, converts or checks anything. A caller copying
 * values into GoodsParams must convert takeType, which is a String here but an int there, while
 * priceType is an int in both.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.SpecsBean;

import java.util.List;

public class ProductDetailResult
{

    private String categoryId;
    /**
     * Kept as one string. No splitting into separate tags is done here.
     */
    private String characterTags;
    private String closingTime;
    private String depType;
    /**
     * detailPics and imgUrls are each one string despite the plural names. This class does not
     * split them, so any list of pictures has to be parsed by the caller.
     */
    private String detailPics;
    /**
     * fixPrice and price are separate doubles. Neither is derived from the other, and both read
     * 0.0 when never set.
     */
    private double fixPrice;
    private String id;
    private String imgUrls;
    /**
     * limitNum, limitTimes and limitType are strings. A caller comparing a purchase quantity
     * against limitNum must parse it first and handle null or non-numeric text.
     */
    private String limitNum;
    private String limitTimes;
    private String limitType;
    private String merchantNumber;
    private String pname;
    private String position;
    private double price;
    /**
     * priceType and specType are int codes with no named values here. Both are 0 when never set.
     */
    private int priceType;
    private String productDetail;
    private String purchaseNotes;
    private String remark;
    private String serviceFacility;
    private int specType;
    /**
     * specsConfig is a raw string kept beside the specs list. This class never keeps the two in
     * step.
     */
    private String specsConfig;
    private String takeType;
    private String terminal;
    private String useFlow;
    /**
     * Null until set. getSpecs returns the stored list itself, not a copy, so changes a caller
     * makes to it change this object.
     */
    private List<SpecsBean> specs;

    public String getCategoryId()
    {
        return categoryId;
    }

    public String getCharacterTags()
    {
        return characterTags;
    }

    public String getClosingTime()
    {
        return closingTime;
    }

    public String getDepType()
    {
        return depType;
    }

    public String getDetailPics()
    {
        return detailPics;
    }

    public double getFixPrice()
    {
        return fixPrice;
    }

    public String getId()
    {
        return id;
    }

    public String getImgUrls()
    {
        return imgUrls;
    }

    public String getLimitNum()
    {
        return limitNum;
    }

    public String getLimitTimes()
    {
        return limitTimes;
    }

    public String getLimitType()
    {
        return limitType;
    }

    public String getMerchantNumber()
    {
        return merchantNumber;
    }

    public String getPname()
    {
        return pname;
    }

    public String getPosition()
    {
        return position;
    }

    public double getPrice()
    {
        return price;
    }

    public int getPriceType()
    {
        return priceType;
    }

    public String getProductDetail()
    {
        return productDetail;
    }

    public String getPurchaseNotes()
    {
        return purchaseNotes;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getServiceFacility()
    {
        return serviceFacility;
    }

    public int getSpecType()
    {
        return specType;
    }

    public String getSpecsConfig()
    {
        return specsConfig;
    }

    public String getTakeType()
    {
        return takeType;
    }

    public String getTerminal()
    {
        return terminal;
    }

    public String getUseFlow()
    {
        return useFlow;
    }

    public List<SpecsBean> getSpecs()
    {
        return specs;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setCharacterTags(String characterTags)
    {
        this.characterTags = characterTags;
    }

    public void setClosingTime(String closingTime)
    {
        this.closingTime = closingTime;
    }

    public void setDepType(String depType)
    {
        this.depType = depType;
    }

    public void setDetailPics(String detailPics)
    {
        this.detailPics = detailPics;
    }

    public void setFixPrice(double fixPrice)
    {
        this.fixPrice = fixPrice;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImgUrls(String imgUrls)
    {
        this.imgUrls = imgUrls;
    }

    public void setLimitNum(String limitNum)
    {
        this.limitNum = limitNum;
    }

    public void setLimitTimes(String limitTimes)
    {
        this.limitTimes = limitTimes;
    }

    public void setLimitType(String limitType)
    {
        this.limitType = limitType;
    }

    public void setMerchantNumber(String merchantNumber)
    {
        this.merchantNumber = merchantNumber;
    }

    public void setPname(String pname)
    {
        this.pname = pname;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public void setPriceType(int priceType)
    {
        this.priceType = priceType;
    }

    public void setProductDetail(String productDetail)
    {
        this.productDetail = productDetail;
    }

    public void setPurchaseNotes(String purchaseNotes)
    {
        this.purchaseNotes = purchaseNotes;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setServiceFacility(String serviceFacility)
    {
        this.serviceFacility = serviceFacility;
    }

    public void setSpecType(int specType)
    {
        this.specType = specType;
    }

    public void setSpecsConfig(String specsConfig)
    {
        this.specsConfig = specsConfig;
    }

    public void setTakeType(String takeType)
    {
        this.takeType = takeType;
    }

    public void setTerminal(String terminal)
    {
        this.terminal = terminal;
    }

    public void setUseFlow(String useFlow)
    {
        this.useFlow = useFlow;
    }

    public void setSpecs(List<SpecsBean> specs)
    {
        this.specs = specs;
    }

}
