/*
 * Update prompt that shows the new version and its HTML release notes. isUpdate decides whether
 * the user can leave it: 0 lets both close and update dismiss it. Any other value makes close exit
 * the app and keeps the dialog up after the market opens.
 */
package com.mimevik.app.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.UpdateBean;

import unnamed.ActivityStack;
import unnamed.MarketUtils;
import unnamed.BaseDialog;
import unnamed.DensityUtils;

public class DialogUpdate extends BaseDialog {

    private UpdateBean updateInfo;

    public DialogUpdate(androidx.fragment.app.FragmentActivity activity, UpdateBean updateInfo) {
        super(activity);
        this.updateInfo = updateInfo;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close it, so only the two buttons decide.
        setCancelable(false);
        View ivClose = findView(R.id.iv_close, true);
        Button btnOk = findView(R.id.btn_ok, true);
        TextView tvContent = findView(R.id.tv_content);
        TextView tvVersion = findView(R.id.tv_version);
        tvVersion.setText(updateInfo.getVersion());
        // From Android N the two-argument fromHtml with compact mode is used; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(updateInfo.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvContent.setText(Html.fromHtml(updateInfo.getContent()));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                if (updateInfo.getIsUpdate() == 0) {//非强制跟新
                    dismiss();
                } else {
                    DensityUtils.exitApp();
                }

                break;
            case R.id.btn_ok:
                //更新
                MarketUtils.openAppMarket(ActivityStack.getInstance().getTopActivity());
                if (updateInfo.getIsUpdate() == 0) {//非强制跟新
                    dismiss();
                }

                break;
        }
    }

    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_update;
    }
}
