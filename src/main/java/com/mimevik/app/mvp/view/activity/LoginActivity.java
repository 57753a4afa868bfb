/*
 * Logs the user in with a phone number and an SMS code. onClick reads the phone field, then either
 * asks the presenter to send a code or, for login, also checks the code field and calls login. An
 * empty field shows a tip and stops. The presenter reports the code request through showResult,
 * which starts or resets the countdown button, and a successful login through showUserInfo, which
 * closes the screen. onDestroy cancels the countdown before the base teardown.
 */
package com.mimevik.app.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.presenter.LoginPresenter;
import com.mimevik.app.widget.TimerButton;

import unnamed.UserInfoView;

/**
 * 登录：手机号 + 短信验证码
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements UserInfoView {

    EditText phoneEdit;
    EditText codeEdit;
    /**
     * 获取验证码，发送成功后倒计时60秒
     */
    TimerButton codeButton;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.login);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        codeButton = findClickableView(R.id.btn_code, true);
        findClickableView(R.id.btn_login, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read once for both buttons, so the same trimmed value is checked and sent. Trimming
        // makes a field of only spaces count as empty.
        String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_code:
                if (phone.length() == 0) {
                    showToastResId(R.string.phone_input_tips);
                    return;
                }
                presenter.requestCode(phone);
                break;
            case R.id.btn_login:
                String code = codeEdit.getText().toString().trim();
                if (phone.length() == 0) {
                    showToastResId(R.string.phone_input_tips);
                    return;
                }
                if (code.length() == 0) {
                    showToastResId(R.string.code_input_tips);
                    return;
                }
                presenter.login(phone, code);
                break;
        }
    }

    /**
     * 验证码发送结果；失败的原因已由请求的错误处理提示
     */
    @Override
    public void showResult(boolean success, String message) {
        if (success) {
            codeButton.startCountDown();
        } else {
            codeButton.reset();
        }
    }

    /**
     * 登录成功，用户已保存
     */
    @Override
    public void showUserInfo(UserInfo info) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that it does not keep ticking after the screen is gone.
        codeButton.cancelCountDown();
        super.onDestroy();
    }
}
