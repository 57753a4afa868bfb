package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ServiceBean;

import unnamed.ImageLoadBuilder;
import unnamed.IntentRouter;

/**
 * 招聘
 */
public class EmployAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    int textColor;

    /**
     * The text color is applied to every name. Clicking a service opens it through IntentRouter
     * with the given context.
     */
    public EmployAdapter(Context context, int textColor) {
        super(R.layout.layout_service);
        this.textColor = textColor;
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentRouter.open(context, getData().get(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBean item) {
        ImageLoadBuilder.load(holder.getView(R.id.iv_icon), item.getIconUrl()).centerCrop().show();
        holder.setText(R.id.tv_name, item.getServiceName());
        holder.setTextColor(R.id.tv_name, textColor);
    }
}
