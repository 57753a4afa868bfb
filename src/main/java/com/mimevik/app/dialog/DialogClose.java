/*
 * Single-button message dialog built on dialog_close. onInit finds the title, content and OK
 * views, makes OK dismiss the dialog, and ties the title's visibility to whether it holds text.
 * The getters let whoever shows the dialog fill these views in.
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

public class DialogClose extends BaseDialog {

    private TextView tvTitle;

    public Button getBtnOk() {
        return btnOk;
    }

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

    public DialogClose(androidx.fragment.app.FragmentActivity activity) {
        super(activity);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        tvTitle = findView(R.id.tv_title);
        tvContent = findView(R.id.tv_content);
        btnOk = findView(R.id.btn_ok, true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The watcher reacts only to later text changes. A non-empty title becomes VISIBLE and
        // empty text makes it GONE, which frees its space. Until the first change, the title's
        // visibility comes from the layout.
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


    }

    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_close;
    }
}
