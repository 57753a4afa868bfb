/*
 * Order confirmation screen that reads a GoodsParams from the "data" extra, lists its goods, lets
 * the user choose pickup or delivery, and submits the order through the presenter, with the
 * outcome arriving in onCreateOrder. For price type 1 the payable price is worked out locally by
 * buildPriceText from the amount, the chosen cash coupon and the freight. For any other price
 * type, updatePaymentView disables submit and calls presenter.loadScore. That leads to
 * onScoreLoaded, then presenter.loadPrice, then onPriceLoaded, which adds freight and re-enables
 * submit. The fields freight, couponAmount and scoreBean are shared state: the tab switch, the
 * coupon result and the score dialog write them, and every price rebuild reads them.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.Group;

import com.mimevik.app.R;
import com.mimevik.app.dialog.DialogClose;
import com.mimevik.app.dialog.DialogScoreSelect;
import com.mimevik.app.mvp.model.bean.DialogScoreBean;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.model.result.ProductPriceResult;
import com.mimevik.app.mvp.presenter.OrderConfirmPresenter;

import java.math.BigDecimal;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.DensityUtil;
import unnamed.DensityUtils;
import unnamed.MiniProgramHelper;
import unnamed.NumberUtils;
import unnamed.OrderConfirmView;
import unnamed.PriceFormatter;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import unnamed.UserManager;

/**
 * 下单
 */
public class OrderConfirmActivity extends BaseActivity<OrderConfirmPresenter> implements OrderConfirmView {

    GoodsParams goodsParams; //订单参数
    TextView priceText;      //原价
    TextView couponText;   //优惠券优
    TextView scoreSelectText;     //积分选择
    TextView tabPickupText, tabDeliveryText;    //标题
    ViewGroup goodsContainer;
    TextView merchantNameText;
    TextView freightText;
    TextView discountText;   //打折 或 优惠券优惠
    TextView scoreText;     //积分

    Button submitButton; //提交按钮
    EditText addressEdit, phoneEdit, nameEdit; //地址 手机号 收件人
    Group infoGroup, freightGroup, couponGroup, scoreGroup; //地址与手机号、运费、优惠券、积分

    /**
     * Delivery address typed before the user switches to pickup, restored when switching back;
     * trimmed when saved.
     */
    String savedAddress; //上次输入的地址

    /**
     * Zero while pickup is selected and the merchant's freight while delivery is selected; both
     * buildPriceText and onPriceLoaded add it to the shown total.
     */
    double freight = 0; //运费
    /**
     * Set only by the coupon list result and subtracted from the amount in buildPriceText; it
     * stays 0 when no coupon is chosen.
     */
    double couponAmount = 0; //优惠券优惠金额
    double usedScore = 0;    //已使用积分
    /**
     * Score balance from the last onScoreLoaded; showScoreDialog refuses to open while this is 0
     * or less.
     */
    double totalScore = 0;   //所有积分
    /**
     * Null until the first onScoreLoaded, then carries rate, total and used score between dialog
     * openings; submitOrder copies its used score into the order.
     */
    DialogScoreBean scoreBean; //积分选择参数
    /**
     * AndroidX requires result launchers to be registered before the activity reaches STARTED, so
     * this is created during setup and only launched later from openCouponList.
     */
    ActivityResultLauncher couponLauncher;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("提交订单");
        // When the user is not logged in, setup stops here and none of the views or parameters
        // below are initialised.
        if (UserManager.redirectIfNotLoggedIn(this))
            return;

        // The caller must put a GoodsParams under "data"; without it the next line fails on null.
        goodsParams = (GoodsParams) getIntent().getSerializableExtra("data");
        // Starts in pickup mode (take type 1), matching the switchTakeType(1) call at the end of
        // setup.
        goodsParams.setTakeType(1);

        goodsContainer = findViewById(R.id.layout_container);

        merchantNameText = findViewById(R.id.tv_merchant_name);
        // The tabs, coupon row, score row and submit button are dispatched by id in onClick.
        tabPickupText = findClickableView(R.id.tv_tab0, true);
        tabDeliveryText = findClickableView(R.id.tv_tab1, true);

        //金额
        priceText = findViewById(R.id.tv_price);
        discountText = findViewById(R.id.tv_discount);

        //现金券
        couponText = findClickableView(R.id.tv_cash_coupon, true);
        //点击积分选择
        scoreSelectText = findClickableView(R.id.tv_score_select, true);

        //地址
        freightText = findViewById(R.id.tv_freightage_costs);
        addressEdit = findViewById(R.id.et_address);
        phoneEdit = findViewById(R.id.et_phone);
        nameEdit = findViewById(R.id.et_name);

        infoGroup = findViewById(R.id.group_info);
        freightGroup = findViewById(R.id.group_freightage_costs);

        //优惠券和积分
        couponGroup = findViewById(R.id.group_coupon);
        scoreGroup = findViewById(R.id.group_score);
        scoreText = findViewById(R.id.tv_score);

        //提交按钮
        submitButton = findClickableView(R.id.btn_submit, true);

        // 优惠券列表
        couponLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
            // A result without a data intent leaves the current coupon, labels and price
            // untouched.
            if (result.getData() != null) {
                Bundle bundle = result.getData().getExtras();
                // A null or empty id means no coupon: the label is cleared, and because the amount
                // then defaults to 0 the discount note is hidden too.
                String couponId = bundle.getString("id", null);
                couponAmount = bundle.getDouble("amount", 0);

                goodsParams.setCouponId(couponId);
                if (TextUtils.isEmpty(couponId)) {
                    couponText.setText("");
                } else {
                    couponText.setText("-¥" + NumberUtils.format(couponAmount));
                }
                discountText.setText(couponAmount > 0 ?
                        "(" + getString(R.string.discounts) + "¥" + NumberUtils.format(couponAmount) + ")" : "");
                // couponAmount has changed, so the payable price is rebuilt with the new
                // subtraction.
                priceText.setText(buildPriceText());
            }
        });

        // Order matters: labels and goods first, then the payment view (which may start the score
        // load), and finally pickup mode so freight and the address field start in their pickup
        // state.
        initTabLabels();
        renderGoods();
        updatePaymentView();
        switchTakeType(1); //默认选择自取
    }

    private void initTabLabels() {
        // Merchants of type 2 get the take_type3/take_type4 labels; every other type gets
        // take_type1/take_type2. Only the tab text changes, not the take type values.
        if (goodsParams.getMerchantBean().getMerchantType() != 2) {
            tabPickupText.setText(R.string.take_type1);
            tabDeliveryText.setText(R.string.take_type2);
        } else {
            tabPickupText.setText(R.string.take_type3);
            tabDeliveryText.setText(R.string.take_type4);
        }
    }

    private void showScoreDialog() {
        if (totalScore <= 0) {
            showToastResId(R.string.no_score_tips);
            return;
        }
        // The chosen bean replaces the stored one, and onScoreLoaded is replayed with its total
        // and rate, so usedScore comes from the bean and the price is reloaded.
        DialogScoreSelect dialog = new DialogScoreSelect(this, scoreBean, bean -> {
            scoreBean = bean;
            onScoreLoaded(scoreBean.getTotalScore(), scoreBean.getRate());
        });
        dialog.setOnInitListener(() -> {

        });
        dialog.showDialog();
    }

    private void submitOrder() {
        // Only delivery requires recipient details; they are checked in the order address, name,
        // phone, and the first empty one shows a toast and aborts without calling the presenter.
        if (goodsParams.getTakeType() != 1) {
            goodsParams.setUserName(nameEdit.getText().toString().trim());
            goodsParams.setMobile(phoneEdit.getText().toString().trim());
            goodsParams.setDeliveryAddr(addressEdit.getText().toString().trim());
            if (TextUtils.isEmpty(goodsParams.getDeliveryAddr())) {
                showToast("请填写邮寄地址");
                return;
            }
            if (TextUtils.isEmpty(goodsParams.getUserName())) {
                showToast("请填写收件人姓名");
                return;
            }
            if (TextUtils.isEmpty(goodsParams.getMobile())) {
                showToast("请填写手机号");
                return;
            }
        }
        goodsParams.setMemberId(UserManager.getUserInfo().getWxClientId());
        // Read for both modes: in pickup the disabled field holds the take_address2 text plus the
        // merchant's take address, so that becomes the delivery address.
        goodsParams.setDeliveryAddr(addressEdit.getText().toString().trim());
        // scoreBean exists only after onScoreLoaded has run, so orders with price type 1 carry no
        // score from here.
        if (scoreBean != null) {
            goodsParams.setScore(scoreBean.getUseScore());
        }
        //下单
        presenter.submitOrder(goodsParams);
    }

    /**
     * 打开优惠券列表
     */
    private void openCouponList() {
        // Price type 2 orders cannot use cash coupons; the coupon row is hidden for them anyway by
        // updatePaymentView.
        if (goodsParams.getPriceType() == 2) {
            showToast("无积分优惠券");
            return;
        }
        Intent intent = new Intent(this, CouponListActivity.class);
        // Merchant id and order amount are passed to the coupon list; its answer comes back
        // through the couponLauncher callback registered in initData.
        intent.putExtra("merchantId", goodsParams.getMerchantBean().getId());
        intent.putExtra("amount", goodsParams.getAmount());
        couponLauncher.launch(intent);
    }

    /**
     * 改变配送方式
     *
     * @param type 自提 or 邮寄
     */
    private void switchTakeType(int type) {
        if (type == 1) {
            //自提
            // Only a delivery address is kept: the pickup text is not saved over it.
            if (!tabPickupText.isSelected()) savedAddress = addressEdit.getText().toString().trim();
            tabPickupText.setSelected(true);
            tabDeliveryText.setSelected(false);

            // The pickup address is written into the disabled address field so submitOrder can
            // read it the same way as a typed address.
            addressEdit.setText(getString(R.string.take_address2) + goodsParams.getMerchantBean().getTakeAddr());
            goodsParams.setTakeType(1);
            addressEdit.setEnabled(false);
            infoGroup.setVisibility(View.GONE);
            freightGroup.setVisibility(View.GONE);

            goodsParams.setTakeType(1);
            freight = 0;
        } else {
            // A null savedAddress shows an empty field; the cursor is then placed at the end of
            // the restored text.
            addressEdit.setText(savedAddress);
            addressEdit.setSelection(addressEdit.getText().toString().trim().length());
            tabPickupText.setSelected(false);
            tabDeliveryText.setSelected(true);
            goodsParams.setTakeType(2);
            addressEdit.setEnabled(true);
            infoGroup.setVisibility(View.VISIBLE);
            freightGroup.setVisibility(View.VISIBLE);
            // The merchant's freight is both shown and stored, so the next price rebuild or
            // onPriceLoaded includes it.
            freightText.setText("¥ " + goodsParams.getMerchantBean().getFreight());
            goodsParams.setTakeType(2);
            freight = goodsParams.getMerchantBean().getFreight();
        }
    }

    private SpannableStringBuilder buildPriceText() {

        // Span sizes are in pixels, converted from 15dp and 13dp for this device.
        int bigTextSize = DensityUtil.dpToPx(context, 15), // 大字体
                smallTextSize = DensityUtil.dpToPx(context, 13);// 小字体

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int type = goodsParams.getPriceType();

        // Reset to 25dp on every rebuild because the score-only branch with freight shrinks it to
        // 20dp.
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25); //原价为大号字 25dp

        // Price type 2 shows the amount in that price type's format, with any freight appended as
        // a separate cash suffix instead of being added to it.
        if (type == 2) {
            //只支付积分
            double price = goodsParams.getAmount();
            if (freight > 0) {
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); //带运费时为中号字 20dp
                builder = PriceFormatter.sizeSpan(" +运费", 0, 4, smallTextSize)
                        .append(PriceFormatter.sizeSpan(" ¥" + NumberUtils.format(freight), 1, 2, bigTextSize));
            }
            return PriceFormatter.format(price, goodsParams.getPriceType(), bigTextSize).append(builder);
        } else {
            //需要显示现金券信息
            BigDecimal couponAmountDecimal = new BigDecimal(String.valueOf(couponAmount));
            // Amounts go through String.valueOf so BigDecimal gets the decimal text instead of the
            // binary double; for example 10.1 minus a 0.2 coupon gives exactly 9.9.
            BigDecimal priceDecimal = new BigDecimal(String.valueOf(goodsParams.getAmount())).subtract(couponAmountDecimal);
            // A coupon larger than the amount floors the goods part at 0 before freight is added;
            // amount 3, coupon 5, freight 8 gives 0 + 8 = 8.
            priceDecimal = new BigDecimal(Math.max(priceDecimal.doubleValue(), 0.0));
            priceDecimal = priceDecimal.add(new BigDecimal(freight));
            return PriceFormatter.format(priceDecimal.doubleValue(), goodsParams.getPriceType(), bigTextSize);
        }
    }

    /**
     * 显示商品信息
     */
    private void renderGoods() {
        MerchantBean merchantBean = goodsParams.getMerchantBean();
        merchantNameText.setText(merchantBean.getMerchantName());

        //添加商品
        View goodsView;
        TextView goodsNameText, goodsNumText, goodsDetailText, goodsPriceText;
        // Clearing first keeps the rows from being duplicated if this runs again.
        goodsContainer.removeAllViews();
        for (SpecsBean bean : goodsParams.getSpecsBeanList()) {
            goodsView = View.inflate(this, R.layout.item_confirm_goods, null);

            goodsNameText = goodsView.findViewById(R.id.tv_goods_name);
            goodsNumText = goodsView.findViewById(R.id.tv_goods_num);
            goodsPriceText = goodsView.findViewById(R.id.tv_goods_price);
            goodsDetailText = goodsView.findViewById(R.id.tv_goods_des);

            goodsNameText.setText(bean.getProductName());
            goodsNumText.setText("×" + bean.getSize());

            // Row price is unit price times quantity in BigDecimal; price 2.5 with size 3 gives
            // 7.5.
            double amount = new BigDecimal(String.valueOf(bean.getPrice()))
                    .multiply(new BigDecimal(bean.getSize())).doubleValue();

            goodsPriceText.setText(PriceFormatter.format(amount, goodsParams.getPriceType(),
                    DensityUtil.dpToPx(this, 11)));

            // Goods without specs hide the detail line; otherwise the specs JSON is shown as its
            // values joined by " + ".
            if (bean.getProductSpecs() == null) {
                goodsDetailText.setVisibility(View.GONE);
            } else {
                goodsDetailText.setText(formatSpecs(bean.getProductSpecs()));
            }

            goodsView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            goodsContainer.addView(goodsView);
        }

        //合计
        TextView totalText = findViewById(R.id.tv_total);
        // The total shows the amount stored in goodsParams as given, not a sum of the rows above,
        // and ignores coupon and freight.
        totalText.setText("合计：" + PriceFormatter.format(goodsParams.getAmount(),
                goodsParams.getPriceType(), DensityUtils.sp2px(this, 13)));
    }

    /**
     * 更新支付方式的视图
     */
    private void updatePaymentView() {

        // Price type 1 pays by WeChat (method 1) with coupons available; every other type pays
        // with score (method 2), and its price must come from the presenter.
        if (goodsParams.getPriceType() == 1) {
            goodsParams.setPaymentMethod(1); //微信支付
            scoreGroup.setVisibility(View.GONE);
            couponGroup.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.GONE);

            priceText.setText(buildPriceText());

        } else {
            goodsParams.setPaymentMethod(2); //积分支付
            scoreGroup.setVisibility(View.VISIBLE);
            couponGroup.setVisibility(View.GONE);
            scoreText.setVisibility(View.VISIBLE);
            // Submit stays disabled until onPriceLoaded, which runs at the end of the loadScore,
            // onScoreLoaded and loadPrice chain.
            submitButton.setEnabled(false); //禁用按钮
            presenter.loadScore();
        }
    }

    /**
     * Called after a take type change because freight changed: price type 1 rebuilds locally,
     * other types ask the presenter again.
     */
    private void refreshPrice() {
        if (goodsParams.getPriceType() == 1) {
            priceText.setText(buildPriceText());
        } else {
            presenter.loadPrice(goodsParams);
        }
    }

    @Override
    public void onCreateOrder(CreateOrderResult result, String error) {
        // A non-null error wins: the close dialog shows the message and the user stays on this
        // page to retry.
        if (error != null) {
            DialogClose dialogClose = new DialogClose(this);
            dialogClose.setOnInitListener(() -> {
                dialogClose.getTvTitle().setText("下单失败");
                dialogClose.getTvContent().setText(error);
            });
            dialogClose.showDialog();
        } else if (result.getOrderNo() != null) {
            if (result.isPayFinish()) {
                //支付完成
                Intent intent = new Intent(this, OrderSuccessActivity.class);
                intent.putExtra("data", goodsParams);
                intent.putExtra("orderNo", result.getOrderNo());
                startActivity(intent);
            } else {
                //需要走微信支付
                MiniProgramHelper.openMiniProgramPage(this, "/pages/transfer/index?type=" + Uri.encode("user_pay?orderNo="
                        + result.getOrderNo() + "&orderType=mall"));
            }
            // Both paths close this page and the mall screen behind it, so going back does not
            // return to an already placed order.
            finish();
            ActivityStack.getInstance().finishActivity(MallActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitOrder();
                break;

            case R.id.tv_tab0:
                // Switching tabs changes freight, so the price is refreshed straight after.
                switchTakeType(1);
                refreshPrice();
                break;

            case R.id.tv_tab1:
                switchTakeType(2);
                refreshPrice();
                break;

            case R.id.tv_cash_coupon:
                openCouponList();
                break;

            case R.id.tv_score_select:
                showScoreDialog();
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_confirm;
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    /**
     * Joins every JSON value with " + " in the order the object yields its keys, then removes the
     * first separator; {"color":"red","size":"L"} gives "red + L" and an empty object gives "".
     * Malformed JSON prints the stack trace and returns null.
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
    public OrderConfirmPresenter createPresenter() {
        return new OrderConfirmPresenter(this);
    }

    @Override
    public void onScoreLoaded(double score, double rate) {
        totalScore = score;
        if (scoreBean == null) {
            // On the first load, uses as much score as the order amount allows: amount 120 with 80
            // score uses 80; amount 50 with 80 score uses 50. Later calls take the amount chosen
            // in the dialog.
            usedScore = Math.min(goodsParams.getAmount(), score); //最大支付金额
        } else {
            usedScore = scoreBean.getUseScore();
        }

        // With no score, both labels show zero; otherwise they show the used score and usedScore ×
        // rate, e.g. 80 at rate 0.01 gives 0.8.
        if (totalScore <= 0) {
            scoreSelectText.setText("");
            scoreText.setText(getString(R.string.score_pay_amount, NumberUtils.format(0.0), NumberUtils.format(0.0)));
        } else {
            if (usedScore == 0) {
                scoreSelectText.setText(getString(R.string.score_pay_select, NumberUtils.format(usedScore),
                        NumberUtils.format(usedScore * rate)));
                scoreText.setText(getString(R.string.score_pay_amount, NumberUtils.format(usedScore),
                        NumberUtils.format(usedScore * rate)));
            } else {
                scoreSelectText.setText(getString(R.string.score_pay_select, NumberUtils.format(usedScore),
                        NumberUtils.format(usedScore * rate)));
                scoreText.setText(getString(R.string.score_pay_amount, NumberUtils.format(usedScore),
                        NumberUtils.format(usedScore * rate)));
            }
        }

        // Created only once, so later dialog choices are kept rather than reset to the default
        // amount.
        if (scoreBean == null) {
            scoreBean = new DialogScoreBean();
            scoreBean.setType(0);
            scoreBean.setRate(rate);
            scoreBean.setTotalScore(score);
            scoreBean.setUseScore(usedScore);
            scoreBean.setDefaultScore(usedScore);
        }

        // The chosen score is stored on the order before the price request, so the server price
        // reflects it; the answer arrives in onPriceLoaded.
        goodsParams.setScore(usedScore);
        presenter.loadPrice(goodsParams);
    }

    @Override
    public void onPriceLoaded(ProductPriceResult result) {
        // The server total plus the current freight, e.g. a total of 30 with freight 8 shows 38.
        String priceStr = getString(R.string.residue_pay,
                NumberUtils.format(new BigDecimal(result.getTotalPrice())
                        .add(new BigDecimal(freight)).doubleValue()));
        // Colours from the sixth character of the formatted string to its end, leaving the first
        // five characters in the default colour.
        priceText.setText(PriceFormatter.colorSpan(priceStr, 5, priceStr.length(), 0xFFFF7827));
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Re-enables the submit button that updatePaymentView disabled for score payments.
        submitButton.setEnabled(true);
    }
}
