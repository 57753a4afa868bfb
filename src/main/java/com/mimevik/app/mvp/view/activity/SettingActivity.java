/*
 * Settings screen with links to the privacy policy and user agreement, plus logout and account
 * cancellation for logged-in users only. Cancellation takes two steps. First a type 0 dialog asks
 * for confirmation, and its OK runs presenter.cancelAccount through SettingDialogCallback and
 * ConfirmClickListener. Then showCancelAccountResult reports the outcome in a type 1 dialog whose
 * OK only closes it.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.dialog.DialogNormal;
import com.mimevik.app.mvp.presenter.SettingPresenter;

import unnamed.ServiceNavigator;
import unnamed.SettingView;
import unnamed.UserManager;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {
    Button logoutButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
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
            case R.id.btn_logout:
                // Logout clears the session first, and then the screen closes.
                UserManager.logout();
                finish();
                break;
            case R.id.tv_privacy:
                ServiceNavigator.openPrivacyPolicy(this);
                break;
            case R.id.tv_agreement:
                ServiceNavigator.openUserAgreement(this);
                break;
            case R.id.tv_cancel_account:
                showConfirmDialog(0, getString(R.string.dialog_cancel_account_tips1));
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.setting);
        findClickableView(R.id.tv_privacy, true);
        findClickableView(R.id.tv_agreement, true);
        TextView cancelAccountView = findClickableView(R.id.tv_cancel_account, true);
        logoutButton = findClickableView(R.id.btn_logout, true);
        // Logged-out users never see the logout or cancellation entries.
        if (isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
            cancelAccountView.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
        }

    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    /**
     * Type 0 asks for confirmation and type 1 only informs; the callback reads both the message
     * and the type when the dialog is bound.
     */
    private void showConfirmDialog(final int type, final String message) {
        DialogNormal dialog = new DialogNormal(this);
        dialog.setOnInitListener(new SettingDialogCallback(this,dialog,message,type));
        dialog.showDialog();
    }

    @Override
    public void showCancelAccountResult(boolean success, String errorMessage) {
        // The error text, when present, replaces the stock success text; the success flag itself
        // is not read.
        showConfirmDialog(1, errorMessage != null ? errorMessage : getString(R.string.dialog_cancel_account_tips2));
    }

}
