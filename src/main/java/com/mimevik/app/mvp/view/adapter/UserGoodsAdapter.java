/*
 * Shows product cells with image, name and a price formatted by pricingMode. Mode 1 rounds to a
 * whole number plus the "point" string, so 12.5 shows as "13". Any other mode shows yuan with two
 * decimals, such as "¥12.50". A tap on any cell opens MallActivity for one fixed merchant,
 * whichever product was tapped.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.view.activity.MallActivity;

import unnamed.ImageLoadBuilder;

public class UserGoodsAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    int pricingMode = 0; // 计价模式：0人民币 1积分

    public UserGoodsAdapter() {
        super(R.layout.item_user_goods);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is not read; the MerchantBean is built from the constant
                // merchant number and id below.
                Intent intent = new Intent(mContext, MallActivity.class);
                MerchantBean bean = new MerchantBean();
                bean.setMerchantNumber("RE00040");
                bean.setId("206");
                intent.putExtra("data", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Only later binds use the new mode, so rows already on screen keep their old price format
     * until they are rebound.
     */
    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ProductBean bean) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        ImageLoadBuilder.with(iv_image, bean.getImgUrls()).build().load();
        holder.setText(R.id.tv_name, bean.getPname()).setText(R.id.tv_price, pricingMode == 1 ? String.format("%.0f", bean.getPrice()) + mContext.getString(R.string.point) : "¥" + String.format("%.2f", bean.getPrice()));

    }

}
