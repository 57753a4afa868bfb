/*
 * Hands every WebView download URL to whichever app handles ACTION_VIEW, ignoring the user agent,
 * MIME type and size.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给浏览器等外部应用
 */
public class AppDownloadListener implements DownloadListener {
    private final Activity activity;

    public AppDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
