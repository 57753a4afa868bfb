/*
 * Pairs a merchant with its list of mall coupons. Both are stored by reference and stay null until
 * set, so callers must check them before reading.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.MallCouponBean;
import com.mimevik.app.mvp.model.bean.MerchantBean;

import java.util.List;

public class MerchantInfoResult
{

    List<MallCouponBean> mallCouponList;

    MerchantBean merchant;

    public List<MallCouponBean> getMallCouponList()
    {
        return mallCouponList;
    }

    public MerchantBean getMerchant()
    {
        return merchant;
    }

    public void setMallCouponList(List<MallCouponBean> mallCouponList)
    {
        this.mallCouponList = mallCouponList;
    }

    public void setMerchant(MerchantBean merchant)
    {
        this.merchant = merchant;
    }
}
