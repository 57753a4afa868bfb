/*
 * Shows cart lines, one row per chosen SpecsBean, with quantity steppers. Each row finds its
 * parent ProductBean in the supplied products list by id. The parent supplies the spec type, price
 * type and purchase limit. A quantity change updates the spec's size, notifies the
 * CartChangeListener with the parent product and re-binds the row. A quantity of 0 also removes
 * the row.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.widget.NumberView;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CartChangeListener;
import unnamed.DensityUtil;
import unnamed.PriceFormatter;

public class ShoppingCartAdapter extends BaseQuickAdapter<SpecsBean, BaseViewHolder> {

    CartChangeListener listener;
    List<ProductBean> products;
    int priceTextSize;

    public ShoppingCartAdapter(final Context context, List<ProductBean> products, CartChangeListener listener) {
        super(R.layout.item_shopping_cart);
        priceTextSize = DensityUtil.dpToPx(context, 11.0F);
        this.listener = listener;
        this.products = products;
    }

    /**
     * Linear search by id that returns the first match, or null when no product matches.
     */
    private ProductBean findProduct(String id) {
        for (ProductBean bean : products) {
            if (bean.getId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SpecsBean bean) {
        final ProductBean product = findProduct(bean.getProductId());
        // Single-spec products (specType 0) show no description. Other products list their spec
        // values.
        holder.setText(R.id.tv_name, bean.getProductName()).setText(R.id.tv_des, product.getSpecType() == 0 ? "" : formatSpecs(bean.getProductSpecs()));

        TextView tv_price = holder.getView(R.id.tv_price);
        // The price goes through BigDecimal built from its decimal string, so 0.1 × 3 gives 0.3
        // rather than the double product 0.30000000000000004.
        tv_price.setText(PriceFormatter.format(new BigDecimal(String.valueOf(bean.getPrice())).multiply(new BigDecimal(bean.getSize())).doubleValue(), product.getPriceType(), priceTextSize));

        final TextView tv_price2 = holder.getView(R.id.tv_price2);
        tv_price2.setVisibility(View.GONE);
        tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        final NumberView numberView = holder.getView(R.id.numberView);
        if (bean.getFixPrice() > 0) {
            tv_price2.setVisibility(View.VISIBLE);
            tv_price2.setText(PriceFormatter.format(new BigDecimal(String.valueOf(bean.getFixPrice())).multiply(new BigDecimal(bean.getSize())).doubleValue(), product.getPriceType(), DensityUtil.dpToPx(mContext, 11.0F)));
        } else {
            tv_price2.setVisibility(View.GONE);
        }

        int inventory = bean.getInventory();
        if (inventory == 0) {
            numberView.setVisibility(View.GONE);
            holder.setGone(R.id.tv_sell_out, true);
        } else {
            numberView.setVisibility(View.VISIBLE);
            // The cap is the smaller of limitNum (99 when null) and this spec's inventory, as in
            // the merchant goods list.
            final int limit = product.getLimitNum() == null ? 99 : Integer.valueOf(product.getLimitNum());
            final int maxNumber = Math.min(limit, inventory);
            numberView.setMaxNumber(maxNumber);
            String limitTips = maxNumber <= 0 ? mContext.getString(R.string.limit_tips1) : maxNumber == limit ? mContext.getString(R.string.limit_tips2) : mContext.getString(R.string.limit_tips3);
            numberView.setLimitTips(limitTips);
            numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
                @Override
                public void onNumberChange(int num) {
                    // The listener compares against the stored size, so setting the same number at
                    // 459 changes nothing. A real change updates the bean, reports the parent
                    // product and re-binds the row to show the new total.
                    if (bean.getSize() != num) {
                        bean.setSize(num);
                        if (listener != null) {
                            listener.onCartChanged(product);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                    // A count of 0 removes this spec from the adapter's list and animates the row
                    // out.
                    if (num == 0) {
                        getData().remove(bean);
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                }
            });
            numberView.setNumber(bean.getSize());
        }

    }

    /**
     * Joins the JSON object's values in the order keys() yields, separated by "、". For example,
     * {"c":"red","s":"L"} gives "red、L", and an empty object gives "". replaceFirst drops the
     * leading separator. Malformed JSON returns null.
     */
    private String formatSpecs(String json) {

        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            String s = "";
            while (iterator.hasNext()) {
                s += "、" + object.getString(iterator.next());
            }
            return s.replaceFirst("、", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
