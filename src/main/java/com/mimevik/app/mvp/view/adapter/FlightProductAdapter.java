/*
 * Lists merchants with cover image, name, a composed location line and closing hours. A tap opens
 * MallActivity with the tapped merchant as the "data" extra.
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
 * 商户列表
 */
public class FlightProductAdapter extends BaseQuickAdapter<MerchantBean, BaseViewHolder> {
    public FlightProductAdapter() {
        super(R.layout.item_flight_product);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantBean dto = getData().get(position);
                Intent intent = new Intent(mContext, MallActivity.class);
                intent.putExtra("data", dto);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantBean dto) {
        ImageLoadBuilder.with(holder.getView(R.id.iv_image), dto.getCoverImg())
                .centerCrop()
                .build().load();
        // The location line is built in a fixed order: the terminal with its suffix if present,
        // then the security-side label, then the position text. For example, terminal "T2", flag
        // "1" and position "Gate 5" give "T2航站楼安检后Gate 5".
        StringBuffer location = new StringBuffer();
        //航站楼
        if (!TextUtils.isEmpty(dto.getTerminal())) {
            location.append(dto.getTerminal() + "航站楼");
        }
        //安检前/后
        if ("0".equals(dto.getIsBeforeSecurity())) {
            location.append("安检前");
        } else if ("1".equals(dto.getIsBeforeSecurity())) {
            location.append("安检后");
        } else if (dto.getIsBeforeSecurity() != null) {
            location.append(dto.getIsBeforeSecurity());
        }
        //位置
        location.append(dto.getPosition());
        // The hours line shows the business-hours label followed only by the closing time.
        holder.setText(R.id.tv_name, dto.getMerchantName())
                .setText(R.id.tv_location, location)
                .setText(R.id.tv_time, mContext.getString(R.string.business_hours) + "：" + dto.getClosingTime());
    }
}
