/*
 * Sets up a WebView for scripted, zoomable pages and loads a url after percent-encoding, as UTF-8,
 * only its non-ASCII runs.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewHelper {
    private static final Pattern NON_ASCII = Pattern.compile("[^\\x00-\\x7F]+");

    /**
     * 设置 WebView，并在 url 不为空时加载（url 中的中文等字符按 UTF-8 编码）
     */
    public static void init(WebView webView, String url) throws UnsupportedEncodingException {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        if (!TextUtils.isEmpty(url)) {
            // ASCII, including % ? # and &, passes through unchanged, so parts that are already
            // encoded are not encoded twice; é becomes %C3%A9. The encoded text holds no $ or \,
            // so appendReplacement takes it literally.
            Matcher matcher = NON_ASCII.matcher(url);
            StringBuffer encoded = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(encoded, URLEncoder.encode(matcher.group(), "UTF-8"));
            }
            matcher.appendTail(encoded);
            webView.loadUrl(encoded.toString());
        }
    }
}
