/*
 * Dialog that shows a HomeMsgResult's popup image. Tapping the image opens the target that
 * ServiceNavigator picks for that result, then closes the dialog. The close button only dismisses
 * it.
 */
package com.mimevik.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.result.HomeMsgResult;

import unnamed.BaseDialog;
import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;

/**
 * 首页等页面的弹窗图片；点击图片按弹窗配置跳转，点击关闭按钮关闭
 */
public class PopupDialog extends BaseDialog {

    private HomeMsgResult result;

    public PopupDialog(FragmentActivity activity, HomeMsgResult result) {
        super(activity);
        this.result = result;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Both views are looked up with true, and they are the two ids that onClick handles.
        ImageView ivImage = findView(R.id.iv_image, true);
        // The return value is unused; the call is made only for the flag.
        findView(R.id.iv_close, true);
        ImageLoadBuilder.with(ivImage, result.getPopupImg()).build().load();
    }

    @Override
    public void onClick(View v) {
        // The base dialog handles the click first, then this method checks the id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_image:
                // Navigation starts from the dialog's activity before the dialog is dismissed.
                ServiceNavigator.navigateToHomeMsg(activity, result);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_popup;
    }
}
