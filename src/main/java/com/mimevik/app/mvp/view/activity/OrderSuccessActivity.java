/*
 * Order result page that reads the order number and GoodsParams from the intent, then shows the
 * number, the current date and the goods. Whether productName is set on the parameters decides two
 * things: the goods layout and the button action. With a product name, one row shows just that
 * name, the button reads "返回首页", and a click clears the stack back to MainActivity. Without one,
 * each SpecsBean gets a row with quantity and specs, and the button opens the mini-program order
 * detail and closes this page.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbedor.arms.mvp.BasePresenter;
import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.model.params.GoodsParams;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.DateFormatter;
import unnamed.MiniProgramHelper;

/**
 * 下单成功页面
 */
public class OrderSuccessActivity extends BaseActivity<BasePresenter> implements IView {

    GoodsParams goodsParams;              //订单参数
    String orderNo;                       //订单号
    ViewGroup goodsContainer;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.order_pay);

        // OrderConfirmActivity.onCreateOrder puts the order number under "orderNo" and its
        // GoodsParams under "data".
        orderNo = getIntent().getStringExtra("orderNo");
        goodsParams = (GoodsParams) getIntent().getSerializableExtra("data");

        TextView orderNoText = findViewById(R.id.tv_order_no);
        TextView dateText = findViewById(R.id.tv_date);
        goodsContainer = findViewById(R.id.layout_container);
        Button orderButton = findClickableView(R.id.btn_to_order, true);

        orderNoText.setText(orderNo);
        // Shows the time this page was opened, not a time taken from the order.
        dateText.setText(DateFormatter.format(new Date()));

        showGoods();
        // The label changes only when a product name is present; otherwise the layout's own text
        // stays.
        if (goodsParams.getProductName() != null) {
            orderButton.setText("返回首页");

        }


    }

    private void showGoods() {
        //添加商品
        View goodsView;
        TextView goodsNameText, goodsNumText, goodsDetailText;
        // Clearing first keeps the rows from being duplicated if this runs again.
        goodsContainer.removeAllViews();
        // A single named product gets one row with the name in a dark colour, no specs line and no
        // quantity set.
        if (goodsParams.getProductName() != null) {
            goodsView = View.inflate(this, R.layout.item_confirm_goods, null);
            goodsNameText = goodsView.findViewById(R.id.tv_goods_name);
            goodsDetailText = goodsView.findViewById(R.id.tv_goods_des);
            goodsDetailText.setVisibility(View.GONE);
            goodsNameText.setTextColor(0xff222222);
            goodsNameText.setText(goodsParams.getProductName());
            goodsView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            goodsContainer.addView(goodsView);
        } else {
            // Otherwise one row per SpecsBean with a "×" quantity; specs are shown only when
            // present, and no price is shown on this page.
            for (SpecsBean bean : goodsParams.getSpecsBeanList()) {
                goodsView = View.inflate(this, R.layout.item_confirm_goods, null);

                goodsNameText = goodsView.findViewById(R.id.tv_goods_name);
                goodsNumText = goodsView.findViewById(R.id.tv_goods_num);
                goodsDetailText = goodsView.findViewById(R.id.tv_goods_des);

                goodsNameText.setText(bean.getProductName());
                goodsNumText.setText("×" + bean.getSize());

                if (bean.getProductSpecs() == null) {
                    goodsDetailText.setVisibility(View.GONE);
                } else {
                    goodsDetailText.setText(formatSpecs(bean.getProductSpecs()));
                }

                goodsView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                goodsContainer.addView(goodsView);
            }
        }


    }

    private void goToHome() {
        // Finishes every activity on the stack except MainActivity, which leaves the user on the
        // main screen.
        ActivityStack.getInstance().finishAllExcept(new Class[]{MainActivity.class});
    }

    private void goToOrderDetail() {
        // The inner path is URI-encoded so its ?, & and = stay inside the single type parameter;
        // this page then closes.
        MiniProgramHelper.openMiniProgramPage(this, "/pages/transfer/index?type=" + Uri.encode("user_orderDetail?orderNo=" + orderNo + "&orderType=mall"));
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_to_order:
                if (goodsParams.getProductName() != null) {
                    goToHome();
                } else {
                    goToOrderDetail();
                }
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_success;
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    /**
     * Joins every JSON value with " + " and drops the first separator, e.g.
     * {"color":"red","size":"L"} gives "red + L"; malformed JSON prints the stack trace and
     * returns null.
     */
    private String formatSpecs(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            String des = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                des += " + " + jsonObject.getString(key);
            }
            return des.replaceFirst(" \\+ ", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; the page only displays data from the intent and makes no
        // presenter calls.
        return null;
    }
}
