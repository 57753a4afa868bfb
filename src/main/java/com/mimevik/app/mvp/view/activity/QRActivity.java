/*
 * Shows the logged-in user's payment QR code, company, name and balance, and keeps them current.
 * Each onResume calls refreshData, which asks the presenter for the balance and member card and
 * restarts a timer whose ticks call refreshData again, but only while isVisible is true. The
 * presenter answers through showBalance and showMemberCard. A member-card error stops the timer
 * and offers retry or close, while a successful result redraws the QR bitmap and recycles the
 * previous one. The window is marked secure and set to full brightness, and the record links open
 * mini program pages only for logged-in users.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.dialog.DialogNormal;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.MemberCardResult;
import com.mimevik.app.mvp.presenter.QRPresenter;

import unnamed.BaseDialog;
import unnamed.NumberUtils;
import unnamed.ServiceNavigator;
import unnamed.MiniProgramHelper;
import unnamed.QRView;
import unnamed.QrCodeGenerator;
import unnamed.RefreshTimer;
import unnamed.DensityUtils;
import unnamed.UserManager;

public class QRActivity extends BaseActivity<QRPresenter> implements QRView {
    TextView userNameView;
    ImageView qrImageView;
    Bitmap qrBitmap;
    /**
     * These defaults apply only until initView sizes the QR code from the screen width.
     */
    int qrWidth = 300;
    int qrHeight = 300;
    /**
     * The timer is created on the first refresh and reused; onDestroy cancels it and drops it.
     */
    RefreshTimer refreshTimer;
    /**
     * This flag is true from onResume until onStop; timer ticks skip reloading while it is false,
     * so a stopped screen does not keep fetching.
     */
    boolean isVisible;
    TextView balanceView;
    TextView companyView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_qr;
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
            case R.id.tv_refresh:
                refreshData();
                break;
            case R.id.tv_recharge_record:
                // Both record links need a session; without one the user is sent to login instead.
                if (UserManager.isLoggedIn()) {
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_rechargeRecord");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_consume_record:
                if (UserManager.isLoggedIn()) {
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_consumRecord");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_recharge:
                openRecharge();
                break;
            case R.id.tv_customer:
                ServiceNavigator.openMemberCenter(this);
                break;
        }
    }


    /**
     * Both requests are sent before the timer restarts, so every manual refresh, resume or tick
     * also pushes the next automatic refresh a full period away.
     */
    private void refreshData() {
        presenter.loadBalance();
        presenter.loadMemberCard();
        startRefreshTimer();
    }

    /**
     * 开始倒计时
     */
    private void startRefreshTimer() {
        // An existing timer is cancelled before it starts again, so only one countdown is pending.
        // Because a tick calls refreshData, which comes back here, the timer re-arms itself after
        // each tick.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        } else {
            refreshTimer = new RefreshTimer();
        }
        refreshTimer.start(60000, new RefreshTimer.TickListener() {
            @Override
            public void onTick(long tick) {
                // A tick that arrives while the screen is stopped does nothing, and since
                // refreshData is not called the timer is not restarted; onResume starts it again.
                if(isVisible){
                    refreshData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixels of the last QR bitmap once the activity is gone.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the QR code out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // When the helper redirects away, the view lookups and sizing below are skipped.
        if (UserManager.redirectIfNotLoggedIn(this)) {
            return;
        }
        // 255 maps to window brightness 1.0 in setWindowBrightness.
        setWindowBrightness(this, 255);
        setTitle(R.string.employee_qr);
        companyView = findViewById(R.id.tv_company);
        userNameView = findViewById(R.id.tv_name);
        balanceView = findViewById(R.id.tv_balance);
        qrImageView = findViewById(R.id.iv_qr);
        findClickableView(R.id.tv_recharge, true);
        findClickableView(R.id.tv_recharge_record, true);
        findClickableView(R.id.tv_consume_record, true);
        findClickableView(R.id.tv_refresh, true);
        findClickableView(R.id.tv_customer, true);

        // The QR image is a square 55% of the screen width; for example, 1080 px gives 594 x 594.
        // The same size is passed to the generator, so the bitmap matches the view.
        qrWidth = (int) (DensityUtils.getScreenWidth(this) * 0.55);
        qrHeight = qrWidth;

        qrImageView.getLayoutParams().width = qrWidth;
        qrImageView.getLayoutParams().height = qrHeight;
    }

    @Override
    public QRPresenter createPresenter() {
        return new QRPresenter(this);
    }

    /**
     * 设置亮度。
     *
     * @param brightness 亮度值 0-255
     */
    public void setWindowBrightness(Activity activity, int brightness) {
        // Converts 0-255 to the window's 0-1 range; for example, 128 becomes about 0.502. The
        // attributes must be set back on the window to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0 ~ 1 亮度值
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showBalance(BalanceResult result) {
        // The balance is shown with a yuan sign before the value formatted by NumberUtils.
        balanceView.setText("¥" + NumberUtils.format(result.getBalance()));
    }

    @Override
    public void showMemberCard(MemberCardResult result, final String errorMessage) {
        // On error the timer is stopped so no reload fires behind the dialog. Retry calls
        // refreshData, which restarts the timer, and Close ends the activity.
        if (errorMessage != null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            DialogNormal dialog = new DialogNormal(this);
            dialog.setOnInitListener(new BaseDialog.OnInitListener() {
                @Override
                public void bindDialog() {
                    dialog.getTvTitle().setText("数据获取失败");
                    dialog.getTvContent().setText(errorMessage);
                    dialog.getBtnOk().setText(R.string.retry);
                    dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            refreshData();
                        }
                    });
                    dialog.getBtnCancel().setText(R.string.close);
                    dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();

                        }
                    });
                }
            });
            dialog.showDialog();
            return;
        }
        // The previous bitmap is kept until the image view holds the new one and is then recycled;
        // recycling it first could leave the view drawing a recycled bitmap.
        Bitmap oldBitmap = qrBitmap;
        qrBitmap = QrCodeGenerator.generate(result.getCardNo(), qrWidth, qrHeight, Color.BLACK);
        qrImageView.setImageBitmap(qrBitmap);

        companyView.setText(result.getCompany());
        userNameView.setText(result.getRealName()+" ("+result.getCardName()+")");
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
    }

    private void openRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

}
