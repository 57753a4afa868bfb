/*
 * Builds a non-cancelable loading Dialog from dialog_loading at construction and hands it out
 * through getDialog; touching outside never closes it.
 */
package com.mimevik.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mimevik.app.R;

import unnamed.DialogView;

public class LoadingDialog implements DialogView {
    Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = createDialog();
    }

    Dialog dialog;

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    public Dialog createDialog() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        Dialog dialog = new Dialog(activity, R.style.MyDialogTrans) {
            @Override
            public void onBackPressed() {
                // cancel() closes the dialog whether or not it is cancelable. When it is not
                // cancelable, the back press is then also passed on to the activity.
                cancel();
                if (!cancelable && activity != null) {
                    activity.onBackPressed();
                }

            }

            @Override
            public void setCancelable(boolean flag) {
                super.setCancelable(flag);
                cancelable = flag;

            }
        };
        dialog.setCancelable(false);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Mirrors the last flag given to setCancelable, which createDialog sets to false, so
     * onBackPressed can read it.
     */
    boolean cancelable;


}
