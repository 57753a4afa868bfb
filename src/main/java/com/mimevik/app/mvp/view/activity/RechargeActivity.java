/*
 * Top-up screen: it shows the user's name, avatar and balance, lets the user pick a preset amount
 * or type one, and sends it to the presenter. The balance is reloaded on every onResume and
 * arrives in showBalance. Tapping a preset in AmountAdapter copies it into amountInput, which is
 * the only value submitRecharge reads. A valid positive amount goes to presenter.recharge, and
 * showOrderResult either shows the failure or, for an unfinished order that has a number, opens
 * the mini program payment page. The record links require login, and the rule links open a service
 * detail page.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.dialog.DialogClose;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.presenter.RechargePresenter;
import com.mimevik.app.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.BaseDialog;
import unnamed.ImageLoadBuilder;
import unnamed.NumberUtils;
import unnamed.ServiceNavigator;
import unnamed.MiniProgramHelper;
import unnamed.PriceFormatter;
import unnamed.RechargeView;
import unnamed.SpanBuilder;
import unnamed.UserManager;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView {
    TextView balanceView;
    RecyclerView recyclerView;
    EditText amountInput;
    TextView nameView;
    ImageView headImageView;
    TextView rule2View;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }

    @Override
    public void initInjector() {
        ViewDefaults.initInjector(this);
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_recharge_record:
                //充值记录
                if (UserManager.isLoggedIn()) {
                    // Without a session the user is sent to login instead of the record page.
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_rechargeRecord");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.layout_consume_record:
                //消费记录
                if (UserManager.isLoggedIn()) {
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_consumRecord");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_rule1:
                openRechargeRule();
                break;
            case R.id.btn_submit:
                submitRecharge();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the balance each time the screen returns to the front, for
        // example after the payment page opened by showOrderResult.
        presenter.loadBalance();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the helper redirects away, all view setup below is skipped.
        if (UserManager.redirectIfNotLoggedIn(this)) {
            return;
        }
        setTitle(R.string.my_store_card);
        balanceView = findViewById(R.id.tv_balance);
        headImageView=findViewById(R.id.iv_head);
        nameView=findViewById(R.id.tv_name);
        recyclerView = findViewById(R.id.recyclerView);
        amountInput = findViewById(R.id.et_amount);
        findClickableView(R.id.layout_recharge_record, true);
        findClickableView(R.id.layout_consume_record, true);
        rule2View = findClickableView(R.id.tv_rule1, true);
        // Both rule views are made clickable, but only the tv_rule2 view is kept, and it receives
        // the spanned tips text below.
        rule2View = findClickableView(R.id.tv_rule2, true);
        findClickableView(R.id.btn_submit, true);
        initAmountList();

        // The name and avatar come from the user info held by UserManager.
        UserInfo info=UserManager.getUserInfo();
        nameView.setText(info.getClientName());
        ImageLoaderOptions.OptionsBuilder optionsBuilder = ImageLoadBuilder.with(headImageView, info.getImgUrl());
        optionsBuilder.setWidth(R.drawable.icon_head_default);
        optionsBuilder.build().load();

        // tips1 and tips2 are joined. The ClickableSpan opens the recharge rule on tap, and the
        // UnderlineSpan draws the link underlined in color_main.
        SpanBuilder.Builder stb = SpanBuilder.of(getString(R.string.recharge_tips1), this);
        stb.append(getString(R.string.recharge_tips2));
        stb.append(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openRechargeRule();
            }
        });
        stb.append(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_main));
                ds.setUnderlineText(true);
            }
        });
        rule2View.setText(stb.build());
        // LinkMovementMethod lets the ClickableSpan receive taps; without it the text is not
        // clickable.
        rule2View.setMovementMethod(LinkMovementMethod.getInstance());
        // This is the colour of the highlight drawn while the link is pressed.
        rule2View.setHighlightColor(0xFFEEEFF3);
    }

    /**
     * 初始化列表
     */
    private void initAmountList() {
        // Three preset amounts fill one row of the three-column grid.
        List<String> amountList = new ArrayList<>();
        amountList.add("50");
        amountList.add("100");
        amountList.add("200");

        int space = DensityUtil.dpToPx(this, 10);
        int row = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, row));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(space, false, 1));
        AmountAdapter adapter = new AmountAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(amountList);
        // The input starts at "50" to match AmountAdapter.selected, which defaults to index 0, the
        // "50" item.
        amountInput.setText("50");
        amountInput.clearFocus();
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void showBalance(BalanceResult result) {
        int textSize = DensityUtil.dpToPx(this, 13);
        String amount = "¥" + NumberUtils.format(result.getBalance());
        // sizeSpan is given the range 0 to 1, the currency sign only, with the 13 dp size.
        balanceView.setText(PriceFormatter.sizeSpan(amount, 0, 1, textSize));
    }

    /**
     * Grid adapter for the preset amounts; selected holds the highlighted position, and a click
     * writes that amount into amountInput.
     */
    class AmountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int selected;
        int textSize = DensityUtil.dpToPx(context, 24);

        public AmountAdapter() {
            super(R.layout.item_recharge_amount);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // notifyDataSetChanged rebinds every row, so the old item loses its selected
                    // state and the new one gains it.
                    selected = position;
                    amountInput.setText(getData().get(position));
                    amountInput.clearFocus();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // For item "100" the label is "充100元" (length 5), so the span range 1 to 4 enlarges
            // only the digits "100".
            String value = "充" + item + "元";
            helper.setText(R.id.tv_value, PriceFormatter.sizeSpan(value, 1, value.length() - 1,
                    textSize));
            TextView textView = helper.getView(R.id.tv_value);
            // A row is drawn selected only when its position matches the stored selection.
            textView.setSelected(selected == helper.getAdapterPosition());
        }
    }


    private void submitRecharge() {
        // Parse failures are caught and leave money at 0, so they end in the toast; these include
        // empty text, letters, decimals like "10.5" and values beyond the int range. "007" becomes
        // 7 and is sent as "7".
        int money = 0;
        try {
            money = Integer.valueOf(amountInput.getText().toString().trim());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (money > 0) {
            presenter.recharge("" + money);
        } else {
            showToast("请输入充值金额");
        }
    }

    @Override
    public void showOrderResult(CreateOrderResult result, String errorMessage) {
        // A failure shows a DialogClose with the error message and stops here, so result is read
        // only when there is no error.
        if (errorMessage != null) {
            DialogClose dialog = new DialogClose(this);
            dialog.setOnInitListener(new BaseDialog.OnInitListener() {
                @Override
                public void bindDialog() {
                    dialog.getTvTitle().setText("充值失败");
                    dialog.getTvContent().setText(errorMessage);
                }
            });
            dialog.showDialog();
            return;
        }

        // 订单未支付完成时跳转支付页
        if (!result.isPayFinish() && result.getOrderNo() != null) {
            // For order 123 the query is "user_pay?orderNo=123&orderType=recharge". Uri.encode
            // turns its ?, = and & into %3F, %3D and %26, so the query travels as one value of the
            // outer type parameter. A finished payment opens nothing.
            String query = "user_pay?orderNo=" + result.getOrderNo() + "&orderType=recharge";
            MiniProgramHelper.openMiniProgramPage(this, "/pages/transfer/index?type=" + Uri.encode(query));

        }

    }

    /**
     * 打开充值规则
     */
    private void openRechargeRule() {
        ServiceNavigator.openServiceDetail(context, "26");
    }
}
