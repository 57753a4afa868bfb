/*
 * Decides for each navigation whether the WebView loads the URL itself or hands it to another app
 * through ACTION_VIEW.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * http(s) 链接在 WebView 中打开，其他协议（tel:、weixin: 等）交给系统处理
 */
public class AppWebViewClient extends WebViewClient {
    private final Context context;

    public AppWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The "http" prefix covers both http and https; returning false lets the WebView load the
        // page.
        if (url.startsWith("http")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returning true stops the WebView from loading the URL, even when no app could open it.
        return true;
    }
}
