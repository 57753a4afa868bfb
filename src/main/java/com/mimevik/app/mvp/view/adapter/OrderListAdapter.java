/*
 * Adapter of OrderBean items inflated from R.layout.item_flight_list. BaseQuickAdapter creates one
 * row per item and calls convert to bind it, and the constructor registers the item-click listener
 * that receives the tapped position.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.result.OrderBean;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderListAdapter(Context context) {
        super(R.layout.item_flight_list);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder holder, OrderBean bean) {

    }

}
