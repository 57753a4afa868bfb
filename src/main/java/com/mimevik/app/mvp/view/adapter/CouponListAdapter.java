/*
 * Renders exchange coupons with name, minimum spend in yuan and validity range.
 */
package com.mimevik.app.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.CouponBean;

import unnamed.NumberUtils;

/**
 * 兑换券列表
 */
public class CouponListAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponListAdapter() {
        super(R.layout.item_cash_coupon);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        // The validity range uses the first ten characters of the start and end dates. Both must
        // be non-null and at least ten characters long, or substring throws.
        holder.setText(R.id.tv_name, item.getCouponName())
                .setText(R.id.tv_des, "满" + NumberUtils.format(item.getLimitMoney()) + "元可用")
                .setText(R.id.tv_date, "有效期：" + item.getStartDate().substring(0, 10) + "-" + item.getEndDate().substring(0, 10));
    }
}
