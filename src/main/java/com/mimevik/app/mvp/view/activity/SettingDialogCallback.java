/*
 * Fills a settings DialogNormal with its message and wires the OK button to a
 * ConfirmClickListener. The activity, dialog, message and type are kept as fields so that listener
 * can read them.
 */
package com.mimevik.app.mvp.view.activity;

import com.mimevik.app.dialog.DialogNormal;

import unnamed.BaseDialog;

class SettingDialogCallback implements BaseDialog.OnInitListener{
    final SettingActivity activity;
    final DialogNormal dialog;
    final String message;
    final int type;

    SettingDialogCallback(SettingActivity activity, DialogNormal dialog, String message, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.type = type;
    }

    @Override
    public void bindDialog() {
        dialog.getTvContent().setText(message);
        dialog.getBtnOk().setOnClickListener(new ConfirmClickListener(this));
    }
}
