/*
 * Shows every JavaScript alert, confirm, prompt and before-unload request from a WebView as a
 * native AlertDialog. All four go through one shared helper, which titles the dialog with the
 * requesting page's URL and uses localized OK and Cancel labels. Each callback returns true, so
 * the WebView waits until the dialog confirms or cancels the JsResult. Separately, page progress
 * reaching 100 makes the WebView visible.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.mimevik.app.R;

public class AppWebChromeClient extends WebChromeClient {
    private final Context context;

    /**
     * The stored context is used both to build dialogs and to look up button labels, so it must be
     * able to host an AlertDialog.
     */
    public AppWebChromeClient(Context ctx) {
        this.context = ctx;
    }

    /**
     * OK confirms and Cancel cancels the pending JS result; dismissing the dialog cancels it too.
     * A prompt gets an input with its default value, and OK confirms with the text typed there.
     */
    private void showJsDialog(String message, final String title, final JsResult result, Context context, String defaultValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // Only a prompt gets a text field. It is detected through the result's runtime type
        // because JsPromptResult extends JsResult, and the same null check later picks which
        // confirm call OK makes.
        final EditText input = result instanceof JsPromptResult ? new EditText(context) : null;
        if (input != null) {
            input.setText(defaultValue);
            builder.setView(input);
        }
        builder.setPositiveButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (input != null) {
                            ((JsPromptResult) result).confirm(input.getText().toString());
                        } else {
                            result.confirm();
                        }
                    }
                });

        builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        showJsDialog(message, url, result, context, defaultValue);
        // Returning true claims the dialog, so the WebView shows none of its own and the page
        // script waits until this result is confirmed or cancelled.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        // No default text is passed, so this callback and the other non-prompt callbacks get a
        // plain two-button dialog.
        showJsDialog(message, url, result, context, null);
        return true;

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        showJsDialog(message, url, result, context, null);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        showJsDialog(message, url, result, context, null);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the exact value 100 triggers this; earlier progress values leave visibility as it
        // is.
        if (newProgress == 100) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
