/*
 * Lists a merchant's products in MallActivity and lets the user choose quantities. For each row,
 * convert binds the image, texts and prices. Products with specType 0 then get an inline quantity
 * stepper; other products get a spec button and a badge with the summed quantity. The stepper and
 * the spec dialog both store quantities in the product's SpecsBean sizes and report through the
 * shared CartChangeListener. Both refuse products whose price type differs from the activity's
 * current one.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.dialog.DialogSpec;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.widget.NumberView;

import unnamed.CartChangeListener;
import unnamed.DensityUtil;
import unnamed.ImageLoadBuilder;
import unnamed.PriceFormatter;

public class MerchantGoodsAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * The constructor casts its context to MallActivity here and to FragmentActivity for the
     * dialog, so the context must be a MallActivity.
     */
    MallActivity activity;
    int priceTextSize;
    CartChangeListener listener;

    public MerchantGoodsAdapter(final Context context, CartChangeListener listener) {
        super(R.layout.item_merchant_goods);
        activity = (MallActivity) context;
        // Computed once as 11 dp in pixels and passed to PriceFormatter for the price text on
        // every bind.
        priceTextSize = DensityUtil.dpToPx(context, 11.0F);
        this.listener = listener;

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_select_spec:
                        // A product is blocked only when the activity already holds a positive
                        // price type that differs from the product's. For example, activity type 1
                        // with product type 2 shows the toast, while activity type 0 opens the
                        // dialog.
                        if (activity.getPriceType() > 0 && activity.getPriceType() != getData().get(position).getPriceType())
                            activity.showToast("不能同时购买不同类型商品");
                        else
                            new DialogSpec((FragmentActivity) context, getData().get(position), listener).showDialog();
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProductBean bean) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        ImageLoadBuilder.with(iv_image, bean.getImgUrls()).build().load();
        // In this BaseViewHolder the second argument of setGone means visible, so the tag shows
        // only when there are character tags. Registering tv_select_spec here routes its taps to
        // the constructor's child-click listener.
        holder.setText(R.id.tv_name, bean.getPname()).setText(R.id.tv_des, bean.getRemark()).setText(R.id.tv_tag, bean.getCharacterTags())
                .setGone(R.id.tv_tag, !TextUtils.isEmpty(bean.getCharacterTags()))
                .addOnClickListener(R.id.tv_select_spec);

        TextView tv_price = holder.getView(R.id.tv_price);
        tv_price.setText(PriceFormatter.format(bean.getPrice(), bean.getPriceType(), priceTextSize));

        final TextView tv_price2 = holder.getView(R.id.tv_price2);
        tv_price2.setVisibility(View.GONE);
        // setFlags replaces all paint flags, so anti-aliasing is set again next to the
        // strike-through that marks the fixed price as crossed out.
        tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        final NumberView numberView = holder.getView(R.id.numberView);
        // Rows are recycled, so the sold-out label is hidden on each bind before the inventory
        // check may show it again.
        holder.setGone(R.id.tv_sell_out, false);
        holder.setGone(R.id.tv_price_flag, false);
        TextView tv_number = holder.getView(R.id.tv_number);

        // The top and bottom spacer views appear only when a row has neither tags nor a remark.
        if (TextUtils.isEmpty(bean.getCharacterTags()) && TextUtils.isEmpty(bean.getRemark())) {
            holder.setGone(R.id.view_top, true);
            holder.setGone(R.id.view_bottom, true);
        } else {
            holder.setGone(R.id.view_top, false);
            holder.setGone(R.id.view_bottom, false);
        }

        if (bean.getFixPrice() > 0) {
            tv_price2.setVisibility(View.VISIBLE);
            tv_price2.setText(PriceFormatter.format(bean.getFixPrice(), bean.getPriceType(), priceTextSize));
        } else {
            tv_price2.setVisibility(View.GONE);
        }

        if (bean.getSpecType() == 0) {
            // A specType 0 product keeps its inventory and quantity in its first spec, so specs
            // must not be empty.
            int inventory = bean.getSpecs().get(0).getInventory();
            if (inventory == 0) {
                numberView.setVisibility(View.GONE);
                holder.setGone(R.id.tv_sell_out, true);
            } else {
                numberView.setVisibility(View.VISIBLE);
                final int limit = bean.getLimitNum() == null ? 99 : Integer.valueOf(bean.getLimitNum());
                // A null limitNum allows 99. For example, limit "3" with inventory 10 gives a cap
                // of 3 and limit_tips2, while no limit with inventory 5 gives 5 and limit_tips3. A
                // cap of 0 or less picks limit_tips1.
                final int maxNumber = Math.min(limit, inventory);
                numberView.setMaxNumber(maxNumber);
                String limitTips = maxNumber <= 0 ? mContext.getString(R.string.limit_tips1) : maxNumber == limit ? mContext.getString(R.string.limit_tips2) : mContext.getString(R.string.limit_tips3);
                numberView.setLimitTips(limitTips);
                numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
                    @Override
                    public void onNumberChange(int num) {
                        // A positive count in a different price type is reset to 0. A count of 0
                        // skips this check, so lowering a quantity is not blocked.
                        if (num > 0 && activity.getPriceType() > 0 && activity.getPriceType() != bean.getPriceType()) {
                            activity.showToast("不能同时购买不同类型商品");
                            numberView.setNumber(0);
                            return;
                        }
                        // The product is read at the holder's current position when the count
                        // changes. The listener fires only when the size really changes, so
                        // applying the stored size at 118 reports nothing.
                        ProductBean product = getData().get(holder.getAdapterPosition());
                        if (product.getSpecs().get(0).getSize() != num) {
                            product.getSpecs().get(0).setSize(num);
                            if (listener != null) {
                                listener.onCartChanged(product);
                            }
                        }
                    }
                });
                numberView.setNumber(bean.getSpecs().get(0).getSize());

            }
            holder.setGone(R.id.tv_select_spec, false);
            holder.setGone(R.id.tv_number, false);
        } else {
            // INVISIBLE keeps the stepper's space. The badge shows the sum over all specs: for
            // example, sizes 2, 0 and 1 show "3", and a total of 0 hides the badge.
            numberView.setVisibility(View.INVISIBLE);
            holder.setGone(R.id.tv_select_spec, true);

            int number = 0;
            for (SpecsBean spec : bean.getSpecs()) {
                number += spec.getSize();
            }
            if (number > 0) {
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText(number + "");
            } else {
                tv_number.setVisibility(View.GONE);
            }
        }
    }

}
