/*
 * Renders the category column of the mall screen. It highlights one selected row, shapes the
 * backgrounds of that row's neighbors, and shows a count badge only in the matching price-type
 * mode. It reads the current price type from the MallActivity it was built with, so the context
 * must be that Activity.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.CategoryBean;
import com.mimevik.app.mvp.view.activity.MallActivity;

/**
 * 商铺分类列表
 */
public class MerchantCategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    MallActivity activity;
    /**
     * Adapter position of the highlighted row, starting at the first row.
     */
    int selectedPosition = 0;
    int categoryType;
    public MerchantCategoryAdapter(Context context,int categoryType) {
        super(R.layout.item_merchant_category);
        this.categoryType = categoryType;
        activity = (MallActivity) context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row, because the backgrounds of the rows just above and below the
        // selection also depend on it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryBean item) {
        int position = holder.getAdapterPosition();
        // The count badge shows only when the size is positive and the activity's current price
        // type equals this adapter's categoryType.
        holder.setText(R.id.tv_name, item.getCname())
                .setText(R.id.tv_number,item.getSize()+"")
                .setGone(R.id.tv_number,item.getSize()>0&&activity.getPriceType()==categoryType);
        holder.getView(R.id.tv_name).setSelected(selectedPosition == position);
        // Example: with row 3 selected, row 3 is white, row 4 gets the bottom-edge background, row
        // 2 gets the top-edge background, and all other rows get the plain fill.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.white);
        } else if (position == selectedPosition + 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_category_bottom);
        } else if (position == selectedPosition - 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_category_top);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_full_fafafa);
        }
    }
}
