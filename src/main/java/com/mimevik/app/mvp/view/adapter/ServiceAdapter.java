/*
 * Binds each service entry to a layout_service cell. The icon is loaded from its icon URL through
 * ImageLoadBuilder, and the service name goes into tv_name. The click listener reads the bean at
 * the tapped position when the tap happens, so it reflects the adapter's current data.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ServiceBean;

import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;

/**
 * Grid of service entries; tapping one hands the bean to ServiceNavigator, which picks the
 * destination.
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
    /**
     * The context given here is kept by the click listener and passed on to ServiceNavigator for
     * each tap.
     */
    public ServiceAdapter(final Context context) {
        super(R.layout.layout_service);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceNavigator.navigateToService(context, getData().get(position));
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder holder, ServiceBean bean) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        // Icons load asynchronously by URL, so a recycled cell is rebound to the new bean's icon
        // on every convert.
        ImageLoadBuilder.with(iv_icon, bean.getIconUrl()).build().load();
        holder.setText(R.id.tv_name, bean.getServiceName());

    }

}
