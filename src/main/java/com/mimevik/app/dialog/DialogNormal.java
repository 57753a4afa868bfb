/*
 * Two-button confirm dialog built on dialog_normal. onInit finds the title, content, cancel and OK
 * views, wires cancel to dismiss, and hides the title whenever it is set to empty text. It calls
 * the onContentReady hook last.
 */
package com.mimevik.app.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimevik.app.R;

import unnamed.BaseDialog;

public class DialogNormal extends BaseDialog {

    private TextView tvTitle;

    public Button getBtnCancel() {
        return btnCancel;
    }

    public Button getBtnOk() {
        return btnOk;
    }

    /**
     * 取消
     */
    private Button btnCancel;
    /**
     * 确认
     */
    private Button btnOk;

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * 文本
     */
    private TextView tvContent;

    public DialogNormal(androidx.fragment.app.FragmentActivity activity) {
        super(activity);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        tvTitle = findView(R.id.tv_title);
        tvContent = findView(R.id.tv_content);
        btnCancel = findView(R.id.btn_cancel, true);
        // OK gets no listener in this class; getBtnOk exposes it so a confirm action can be
        // attached from outside.
        btnOk = findView(R.id.btn_ok);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Visibility follows later text changes only: non-empty text makes the title VISIBLE and
        // empty text makes it GONE. The initial state comes from the layout.
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvTitle.getText().toString().length()>0){
                    tvTitle.setVisibility(View.VISIBLE);
                   }else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });

        onContentReady();
    }

    /**
     * Empty hook run last in onInit, after every view is found and wired, so an override can
     * already fill the title and content through the getters.
     */
    public void onContentReady() {
    }

    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_normal;
    }
}
