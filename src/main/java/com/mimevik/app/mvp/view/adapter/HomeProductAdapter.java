/*
 * Shows home-screen merchants with cover image, name and a composed location line. A tap opens
 * MallActivity with the tapped merchant as the "data" extra. The location is assembled as in the
 * merchant list, but no business hours are shown.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.view.activity.MallActivity;

import unnamed.ImageLoadBuilder;

/**
 * 首页商品
 */
public class HomeProductAdapter extends BaseQuickAdapter<MerchantBean, BaseViewHolder> {

    public HomeProductAdapter() {
        super(R.layout.item_home_product);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantBean bean = getData().get(position);
                Intent intent = new Intent(mContext, MallActivity.class);
                intent.putExtra("data", bean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantBean product) {
        ImageLoadBuilder.with(holder.getView(R.id.iv_image), product.getCoverImg())
                .centerCrop()
                .build().load();
        // The order is terminal text first, then the security-side label, then position. With an
        // empty terminal and flag "0", the line starts with the before-security label.
        StringBuffer location = new StringBuffer();
        //航站楼
        if (!TextUtils.isEmpty(product.getTerminal())) {
            location.append(product.getTerminal() + "航站楼");
        }
        //安检前/后
        if ("0".equals(product.getIsBeforeSecurity())) {
            location.append("安检前");
        } else if ("1".equals(product.getIsBeforeSecurity())) {
            location.append("安检后");
        } else if (product.getIsBeforeSecurity() != null) {
            location.append(product.getIsBeforeSecurity());
        }
        //位置
        location.append(product.getPosition());

        // The buffer becomes a String here, and this layout gets no hours line.
        holder.setText(R.id.tv_name, product.getMerchantName())
                .setText(R.id.tv_location, location.toString());
    }
}
