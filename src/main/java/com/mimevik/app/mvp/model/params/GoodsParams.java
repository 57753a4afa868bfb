/*
 * Bundles the values gathered for a goods order into one mutable object that can be passed whole
 * through Java serialization: buyer fields, the merchant and chosen specs, amount and points
 * values, coupon, voucher, delivery address, remark and payment choice. Callers set fields one by
 * one through the setters and read them back later. Nothing here is checked, derived or computed.
 * The fields have package access, so classes in the same package can read and write them without
 * the accessors.
 */
package com.mimevik.app.mvp.model.params;

import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;

import java.io.Serializable;
import java.util.List;

public class GoodsParams implements Serializable
{

    String businessCode;

    String channel;

    String couponId;

    String deliveryAddr;

    ///     是否新人
    boolean isNew;

    ///     会员id
    String memberId;
    String mobile;
    /**
     * 用户信息
     */
    String userName;
    /**
     * amount, userScore and score are three separate doubles. Nothing here compares them or checks
     * score against userScore, and each reads 0.0 when never set.
     */
    double amount;
    /**
     * 用户总积分
     */
    double userScore;

    /**
     * takeType and priceType are plain int codes with no values defined or checked here, so their
     * meaning comes from whoever sets them. Both are 0 when never set.
     */
    int takeType;
    int priceType;

    double score;

    /**
     * Defaults to 0 when never set, and this class does not tie it to the length of specsBeanList.
     */
    int size;

    String voucherNo;

    /**
     * Stored by reference: getSpecsBeanList returns the same list the setter received, so changes
     * a caller makes to that list show up here. For Java serialization to succeed, the list and
     * every SpecsBean in it must be serializable, otherwise writing throws
     * NotSerializableException.
     */
    List<SpecsBean> specsBeanList;

    /**
     * The same serialization rule applies here: a non-null MerchantBean must be serializable when
     * this object is written, or the write fails.
     */
    MerchantBean merchantBean;

    /**
     * Another int code with no checks, 0 when unset.
     */
    int paymentMethod;
    /**
     * 备注
     */
    String remark;
    ///     商品名
    String productName;


    public String getBusinessCode()
    {
        return businessCode;
    }

    public void setBusinessCode(String businessCode)
    {
        this.businessCode = businessCode;
    }

    public String getCouponId()
    {
        return couponId;
    }

    public void setCouponId(String couponId)
    {
        this.couponId = couponId;
    }

    public String getDeliveryAddr()
    {
        return deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr)
    {
        this.deliveryAddr = deliveryAddr;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public int getTakeType()
    {
        return takeType;
    }

    public void setTakeType(int takeType)
    {
        this.takeType = takeType;
    }

    public int getPaymentMethod()
    {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * Under the boolean bean naming convention, isNew and setNew expose a property named new, not
     * isNew.
     */
    public boolean isNew()
    {
        return isNew;
    }

    public void setNew(boolean aNew)
    {
        isNew = aNew;
    }

    public int getPriceType()
    {
        return priceType;
    }

    public void setPriceType(int priceType)
    {
        this.priceType = priceType;
    }

    public double getScore()
    {
        return score;
    }

    public void setScore(double score)
    {
        this.score = score;
    }

    public String getVoucherNo()
    {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo)
    {
        this.voucherNo = voucherNo;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public double getUserScore()
    {
        return userScore;
    }

    public void setUserScore(double userScore)
    {
        this.userScore = userScore;
    }

    public List<SpecsBean> getSpecsBeanList()
    {
        return specsBeanList;
    }

    public void setSpecsBeanList(List<SpecsBean> specsBeanList)
    {
        this.specsBeanList = specsBeanList;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public MerchantBean getMerchantBean()
    {
        return merchantBean;
    }

    public void setMerchantBean(MerchantBean merchantBean)
    {
        this.merchantBean = merchantBean;
    }
}
