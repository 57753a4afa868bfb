/*
 * Handles the OK button of a settings dialog: for type 0 it closes the dialog and asks the
 * activity's presenter to cancel the account; for any other type it only closes the dialog.
 */
package com.mimevik.app.mvp.view.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final SettingDialogCallback callback;

    ConfirmClickListener(SettingDialogCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if(callback.type == 0){
            callback.dialog.dismiss();
            callback.activity.presenter.cancelAccount();
        } else {
            callback.dialog.dismiss();
        }
    }
}
