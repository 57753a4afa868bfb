package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.CouponBean;

import java.util.List;

/**
 * One page of the user's coupons; only records is read.
 */
public class CouponListResult {
    private List<CouponBean> records;

    /**
     * Gson leaves this null when the field is absent, so check before iterating.
     */
    public List<CouponBean> getRecords() {
        return records;
    }
}
