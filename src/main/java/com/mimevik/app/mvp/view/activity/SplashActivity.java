/*
 * Launch screen that starts SDK and push setup only after the user's privacy consent, then hands
 * off to MainActivity. Consent is a boolean in the "privacy" preferences. Without it, a privacy
 * dialog is shown: OK saves consent, initialises the SDKs and enters the main screen, while Cancel
 * finishes the splash without saving, so the dialog returns on the next launch. An "action" extra
 * from the launching intent is passed on to MainActivity.
 */
package com.mimevik.app.mvp.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dorbedor.arms.mvp.IPresenter;
import com.mimevik.app.dialog.DialogPrivacy;
import com.mimevik.app.jpush.JPushManager;

import unnamed.BaseDialog;
import unnamed.SdkInitializer;

/**
 * 开屏页
 *
 */
public class SplashActivity extends BaseActivity {

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // If the launching intent only brought an existing task to the front, the splash finishes
        // at once instead of starting MainActivity again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (isPrivacyAccepted()) {
            initSdk();
            enterMain();
        } else {
            showPrivacyDialog();
        }
    }

    private boolean isPrivacyAccepted() {
        SharedPreferences sp = getSharedPreferences("privacy", MODE_PRIVATE);
        // A missing key reads as false, so a first launch always shows the dialog.
        return sp.getBoolean("show", false);
    }

    private void savePrivacyAccepted() {
        SharedPreferences sp = getSharedPreferences("privacy", MODE_PRIVATE);
        // commit writes synchronously, so the consent is stored before the SDKs are started.
        sp.edit().putBoolean("show", true).commit();
    }

    /**
     * 显示隐私弹窗
     */
    private void showPrivacyDialog() {
        DialogPrivacy dialog = new DialogPrivacy(this);
        dialog.setOnInitListener(new BaseDialog.OnInitListener() {
            @Override
            public void bindDialog() {
                dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        savePrivacyAccepted();
                        // The SDKs start only after consent is saved; on later launches
                        // isPrivacyAccepted leads straight to this same sequence.
                        initSdk();
                        enterMain();
                    }
                });
                dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
        dialog.showDialog();
    }


    private void initSdk() {
        SdkInitializer.init();
        initPush();
    }


    private void initPush() {
        JPushManager.init(getApplication());
    }


    private void enterMain() {
        // Both branches open MainActivity and finish the splash; they differ only in the forwarded
        // action extra.
        if (handleAction()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean handleAction() {
        String action = getIntent().getStringExtra("action");
        if (action != null) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.putExtra("action", action);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }
}
