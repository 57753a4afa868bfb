/*
 * Collects a real name and an ID card number, with the number typed on a custom keyboard, and asks
 * the presenter to bind them. On success the number is stored in the cached user info, a "refresh"
 * event is posted on RxBus, and the activity closes. On failure the error message is shown in a
 * dialog.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.rxbus.RxBus;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.presenter.BindIdCardPresenter;
import com.mimevik.customkeyboard.CustomKeyboard;
import com.mimevik.customkeyboard.KeyboardBinder;

import unnamed.BindIdCardView;
import unnamed.DialogUtils;
import unnamed.UserManager;

public class BindIdCardActivity extends BaseActivity<BindIdCardPresenter> implements BindIdCardView
{
    private EditText nameEdit;
    private EditText idCardEdit;
    /**
     * 虚拟键盘
     */
    private CustomKeyboard keyboard;
    /**
     * Holds the number from the last submit so onBindResult saves the same value.
     */
    private String idCard;

    @Override
    public BindIdCardPresenter createPresenter()
    {
        return new BindIdCardPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_bind_idcard;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setTitle(R.string.bind_idcard);
        findClickableView(R.id.btn_bind, true);
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_idcard);
        keyboard = new CustomKeyboard(this);
        KeyboardBinder.bind(keyboard, idCardEdit);
    }

    @Override
    public Activity getActivity()
    {
        super.getActivity();
        return this;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.btn_bind)
        {
            String name = nameEdit.getText().toString().trim();
            idCard = idCardEdit.getText().toString().trim();
            // Both fields only have to be non-empty after trimming; no other format check is done
            // here.
            if (name.length() == 0)
            {
                showToastResId(R.string.real_name_input_tips);
                return;
            }
            if (idCard.length() == 0)
            {
                showToastResId(R.string.idcard_input_tips);
                return;
            }
            presenter.bindIdCard(name, idCard);
        }
    }

    @Override
    public void onBindResult(boolean success, String errMsg)
    {
        if (success)
        {
            showToastResId(R.string.bind_idcard_success);
            UserInfo userInfo = getUserInfo();
            // The cached user record is updated and saved, so later reads through UserManager see
            // the new card number.
            userInfo.setCommuteIdentityCard(idCard);
            UserManager.saveUserInfo(userInfo);
            // Other screens subscribed to the "refresh" tag on RxBus are notified before this
            // screen closes.
            RxBus.getDefault().post("refresh", "refresh");
            finish();
        }
        else DialogUtils.showMessage(this, null, errMsg);
    }

    @Override
    public void hideLoading()
    {
        ViewDefaults.hideLoading(this);
    }
}
