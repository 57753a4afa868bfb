/*
 * An ApiObserver that ties a request's progress dialog to the request's lifetime. onStart shows
 * the dialog, and onComplete, onError and cancel dismiss it. onApiError toasts the message when a
 * context was given. The dialog is chosen once in the constructor and then shared by all of these
 * callbacks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dorbedor.arms.http.exception.ApiException;

/**
 * Shows the loading dialog while the request runs and toasts the error message by default.
 * Without a dialog, or with showProgress false, nothing is shown.
 */
public class ErrorHandlerSubscriber<T> extends ApiObserver<T> {
    private final Context context;
    private final Dialog dialog;

    public ErrorHandlerSubscriber(Context context, DialogView dialogView) {
        this(context, dialogView, true, false);
    }

    public ErrorHandlerSubscriber(Context context, DialogView dialogView, boolean showProgress) {
        this(context, dialogView, showProgress, false);
    }

    public ErrorHandlerSubscriber(Context context, DialogView dialogView, boolean showProgress, boolean cancelable) {
        this.context = context;
        // The dialog is taken only when showProgress is true and a DialogView exists; otherwise it
        // stays null and every dialog step below is skipped.
        this.dialog = showProgress && dialogView != null ? dialogView.getDialog() : null;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            if (cancelable) {
                // Cancelling the dialog cancels the request.
                dialog.setOnCancelListener(d -> dispose());
            }
        }
    }

    @Override
    protected void onStart() {
        // The isShowing check prevents a second show call when the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    @Override
    public final void onError(Throwable e) {
        // Dismissing before super.onError closes the dialog on every error path; onError is final,
        // so subclasses cannot skip this step.
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onApiError(ApiException e) {
        if (context != null) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void cancel() {
        // dismissDialog is called directly because a disposed request may never reach onComplete
        // or onError.
        dispose();
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
