/*
 * Renders bills with title, payment time, amount in yuan, and a checkbox for the item's checked
 * flag. It also shows a status label and color derived from the numeric payment status. The
 * checkbox appears only for bills that can be paid.
 */
package com.mimevik.app.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.BillBean;

import unnamed.NumberUtils;

/**
 * 账单列表
 */
public class BillListAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {
    public BillListAdapter() {
        super(R.layout.item_bill);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBean item) {
        // setGone with false hides the checkbox, so a bill that cannot be paid shows no checkbox
        // even when its checked flag is set.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, item.getPayTime())
                .setChecked(R.id.cb_check, item.isChecked())
                .setText(R.id.tv_status, getStatusText(item.getPayStatus()))
                .setTextColor(R.id.tv_status, getStatusColor(item.getPayStatus()))
                .setGone(R.id.cb_check, item.isCanPay())
                .setText(R.id.tv_amount, NumberUtils.format(item.getBillAmount()) + "元");
    }

    /**
     * Maps status 0, 1 and 2 to string resource ids. Any other code yields the unknown label.
     */
    private int getStatusText(int code) {
        switch (code) {
            case 0:
                return R.string.bill_notpay;
            case 1:
                return R.string.bill_paying;
            case 2:
                return R.string.bill_pay;
        }
        return R.string.unknown;
    }

    /**
     * Status 1 and 2 each get their own ARGB color. Every other code, including 0 and unexpected
     * values, falls through to the last color.
     */
    private int getStatusColor(int code) {
        switch (code) {
            case 1:
                return 0xFFFF7827;
            case 2:
                return 0xFF0064AC;
        }
        return 0xFFE22424;
    }
}
