/*
 * Product specification picker that resolves a chosen combination of spec values to one SpecsBean
 * and adds a quantity of it to the cart. The constructor parses the product's spec config into
 * SpecsConfigBeans, each a name with its values, and selectedValues maps each name to its chosen
 * value. onInit fills defaults, then buildSpecViews inflates one tag row per config and calls
 * refreshSpecState. That refresh finds the matching spec, marks its tags, and updates price,
 * image, stock and quantity bounds. Tag clicks repeat the refresh, and add-to-cart checks limits
 * before writing the new cart count into the spec.
 */
package com.mimevik.app.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.model.bean.SpecsConfigBean;
import com.mimevik.app.widget.NumberView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseDialog;
import unnamed.CartChangeListener;
import unnamed.DensityUtil;
import unnamed.ImageLoadBuilder;
import unnamed.PriceFormatter;

public class DialogSpec extends BaseDialog {
    CartChangeListener listener;
    private final ProductBean product;
    List<SpecsConfigBean> specsConfigs;
    SpecsBean selectedSpecs;
    /**
     * Maps each config name to its chosen value. It starts empty and is filled by initDefaultSpecs
     * and by tag clicks.
     */
    HashMap<String, String> selectedValues = new HashMap<>();
    ImageView ivImage;

    public DialogSpec(androidx.fragment.app.FragmentActivity activity, ProductBean product, CartChangeListener listener) {
        super(activity);
        this.product = product;
        this.listener = listener;
        try {
            // The "data" member is read as text and parsed by Gson into the config list; a
            // JSONException is only printed.
            JSONObject jsonObject = new JSONObject(product.getSpecsConfig());
            specsConfigs = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<SpecsConfigBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    NumberView numberView;
    private TextView tvInventory, tvPrice, tvFixPrice;
    private LinearLayout layoutSpec;


    private void checkAndAddToCart() {
        // Adds the quantity already in the cart for this spec (size) to the chosen quantity and
        // checks the total against both bounds. The limit defaults to 99 when the product sets
        // none, and it is checked before stock. With limit 5, 3 in the cart and 3 chosen, the
        // total of 6 exceeds 5, so limit_tips2 is shown.
        int selectCount = numberView.getNumber() + selectedSpecs.getSize();
        int stock = selectedSpecs.getInventory();
        int limit = product.getLimitNum() == null ? 99 : Integer.valueOf(product.getLimitNum());
        String tips = null;
        if (selectCount > limit) {
            tips = activity.getString(R.string.limit_tips2);
        } else if (selectCount > stock) {
            tips = activity.getString(R.string.limit_tips3);
        }
        if (tips != null) {
            // On rejection the quantity drops back to 1 and the toast goes through the host
            // activity, which must implement IView for the cast to succeed.
            if (numberView.getNumber() > 1) {
                numberView.setNumber(1);
            }
            ((com.dorbedor.arms.mvp.IView) activity).showToast(tips);
        } else {
            updateCartSize(numberView.getNumber() + selectedSpecs.getSize());
            dismiss();
        }
    }

    /**
     * A spec matches when every key of its productSpecs JSON equals the selected value for that
     * name, and the scan of a spec stops at its first mismatch. With {"color":"red","size":"L"}
     * and both values selected, the count reaches 2, the key count, and that spec is returned. A
     * spec whose JSON fails to parse is skipped, and when none matches the first spec is returned.
     */
    private SpecsBean findMatchingSpecs() {
        for (SpecsBean spec : product.getSpecs()) {
            try {
                JSONObject jsonObject = new JSONObject(spec.getProductSpecs());
                Iterator<String> iterator = jsonObject.keys();
                int matchCount = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (jsonObject.getString(key).equals(selectedValues.get(key))) {
                        matchCount += 1;
                        if (matchCount == jsonObject.length()) {
                            return spec;
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return product.getSpecs().get(0);
    }

    private void updateStockLimits() {
        int inventory = selectedSpecs.getInventory();
        int limit = product.getLimitNum() == null ? 99 : Integer.valueOf(product.getLimitNum());
        int max = Math.min(limit, inventory);
        // The stepper maximum is what remains below the tighter of limit and stock, but never
        // under 1. For example, limit 99, inventory 10 and 4 in the cart give max 10 and a stepper
        // maximum of 6. checkAndAddToCart still rejects totals past the bounds.
        int max2 = Math.max(max - selectedSpecs.getSize(), 1);
        numberView.setMaxNumber(max2);
        numberView.setMinNumber(1);
        // Every refresh, including each tag click, resets the quantity to 1.
        numberView.setNumber(1);
        // Shows limit_tips1 when nothing is available, and limit_tips2 when the limit is the
        // binding bound, including when limit equals stock. Otherwise it shows limit_tips3.
        String tips = max <= 0 ? activity.getString(R.string.limit_tips1) : max == limit ? activity.getString(R.string.limit_tips2) : activity.getString(R.string.limit_tips3);
        numberView.setLimitTips(tips);
    }

    private void initDefaultSpecs() {
        // Fills only when nothing is selected yet, picking the first value of every config.
        if (selectedValues.size() == 0) {
            for (int i = 0; i < specsConfigs.size(); i++) {
                selectedValues.put(specsConfigs.get(i).getName(), specsConfigs.get(i).getValue().get(0));
            }
        }
    }

    private void buildSpecViews() {
        layoutSpec.removeAllViews();
        try {
            for (SpecsConfigBean specsConfig : specsConfigs) {
                // Rows are added in config order, so row j in layoutSpec belongs to config j;
                // refreshSpecState relies on that index match.
                View view = View.inflate(activity, R.layout.layout_spec, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(specsConfig.getName());
                TagFlowLayout tagFlowLayout = view.findViewById(R.id.tagLayout);
                tagFlowLayout.setMaxSelectCount(1);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, DensityUtil.dpToPx(activity, 10f), DensityUtil.dpToPx(activity, 10f));
                tagFlowLayout.setAdapter(new TagAdapter<String>(specsConfig.getValue()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView view = (TextView) View.inflate(activity, R.layout.item_spec, null);
                        view.setLayoutParams(lp);
                        view.setText(o);
                        return view;
                    }
                });
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Records the tapped value under this row's config name, then redraws
                        // everything from the spec it now matches.
                        selectedValues.put(specsConfig.getName(), specsConfig.getValue().get(position));
                        refreshSpecState();
                        return false;
                    }
                });
                layoutSpec.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // If any exception is thrown while building, the rows built so far remain and this
            // refresh is skipped.
            refreshSpecState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshSpecState() {
        selectedSpecs = findMatchingSpecs();
        try {
            JSONObject jsonObject = new JSONObject(selectedSpecs.getProductSpecs());
            for (int j = 0; j < specsConfigs.size(); j++) {
                SpecsConfigBean specsConfig = specsConfigs.get(j);
                // Tags are marked from the matched spec's values, not from selectedValues, so when
                // no spec matches, the first spec's values appear selected. If a spec lacks one of
                // the config names, this lookup throws and later rows keep their old marks, while
                // price and stock below still update.
                TagFlowLayout tagFlowLayout = layoutSpec.getChildAt(j).findViewById(R.id.tagLayout);
                String value = jsonObject.getString(specsConfig.getName());
                for (int k = 0; k < tagFlowLayout.getChildCount(); k++) {
                    View child = tagFlowLayout.getChildAt(k);
                    child.setSelected(((TextView) child.findViewById(R.id.tv_name)).getText().toString().equals(value));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //build price
        tvPrice.setText(PriceFormatter.format(selectedSpecs.getPrice(), product.getPriceType(), DensityUtil.dpToPx(activity, 20f)));
        //build image
        ImageLoadBuilder.with(ivImage, TextUtils.isEmpty(selectedSpecs.getImgUrl()) ? product.getImgUrls() : selectedSpecs.getImgUrl()).build().load();
        //fixPrice
        if (selectedSpecs.getFixPrice() > 0) {
            // The struck-through price, styled in onInit, appears only when the spec's fix price
            // is above 0.
            tvFixPrice.setText(PriceFormatter.format(selectedSpecs.getFixPrice(), product.getPriceType(), DensityUtil.dpToPx(activity, 11f)));
            tvFixPrice.setVisibility(View.VISIBLE);
        } else {
            tvFixPrice.setVisibility(View.GONE);
        }
        int stock = selectedSpecs.getInventory();
        tvInventory.setText(getString(R.string.residue_stock) + "  " + stock);
        updateStockLimits();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_add_cart:
                checkAndAddToCart();
                break;
        }
    }

    private void updateCartSize(int cartSize) {
        // Only a changed count is written into the spec and reported, with the whole product, to
        // the listener.
        if (selectedSpecs.getSize() != cartSize) {
            selectedSpecs.setSize(cartSize);
            if (listener != null) {
                listener.onCartChanged(product);
            }
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        View ivClose = findView(R.id.btn_close, true);
        layoutSpec = findView(R.id.layout_spec);
        ivImage = findView(R.id.iv_image);
        TextView tvName = findView(R.id.tv_name);
        tvName.setText(product.getPname());
        TextView tvDes = findView(R.id.tv_des);
        tvDes.setText(product.getRemark());
        tvInventory = findView(R.id.tv_inventory);
        tvPrice = findView(R.id.tv_price);
        tvFixPrice = findView(R.id.tv_price2);
        tvFixPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Button btnAddCart = findView(R.id.btn_add_cart, true);
        numberView = findView(R.id.numberView);
        numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
            @Override
            public void onNumberChange(int number) {
            }
        });
        // Defaults must exist before buildSpecViews, because its refresh looks specs up by
        // selectedValues.
        initDefaultSpecs();
        buildSpecViews();
    }


    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_spec;
    }
}
