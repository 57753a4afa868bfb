package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mimevik.app.R;

/**
 * Shows page JavaScript dialogs as native AlertDialogs titled with the page url, and reveals the
 * WebView once loading is complete.
 */
public class AppWebChromeClient extends WebChromeClient {
    private final Context context;

    public AppWebChromeClient(Context ctx) {
        this.context = ctx;
    }

    /**
     * OK confirms and Cancel cancels the pending JS result. The page script stays blocked until
     * one of them is pressed.
     */
    private void showJsDialog(String message, final String title, final JsResult result, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        result.confirm();
                    }
                });

        builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        result.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        showJsDialog(message, url, result, context);
        // Returning true tells WebView the dialog is handled here, so it shows none of its own.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        showJsDialog(message, url, result, context);
        return true;

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        showJsDialog(message, url, result, context);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        showJsDialog(message, url, result, context);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The WebView becomes visible only when progress reaches 100.
        if (newProgress == 100) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
