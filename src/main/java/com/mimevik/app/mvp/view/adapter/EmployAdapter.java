/*
 * Displays services with icon and name and opens the tapped service through ServiceNavigator.
 * Every name is tinted with one color chosen at construction.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ServiceBean;

import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;

/**
 * 招聘
 */
public class EmployAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    /**
     * Color int applied to each name in convert, set once in the constructor.
     */
    int textColor;

    /**
     * The text color is applied to every name. Clicking a service opens it through ServiceNavigator
     * with the given context.
     */
    public EmployAdapter(Context context, int textColor) {
        super(R.layout.layout_service);
        this.textColor = textColor;
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceNavigator.navigateToService(context, getData().get(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBean item) {
        // The icon is center-cropped into its image view. The name color is set again on every
        // bind because view holders are reused between rows.
        ImageLoadBuilder.with(holder.getView(R.id.iv_icon), item.getIconUrl()).centerCrop().build().load();
        holder.setText(R.id.tv_name, item.getServiceName());
        holder.setTextColor(R.id.tv_name, textColor);
    }
}
