package unnamed;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;

/**
 * Builds requests for gateway paths. The base URL is the system property api.base when set, else
 * Api.API_BASE; full http(s) URLs are used as they are.
 */
public class HttpRequestFactory {
    public static ApiResultRequest get(String path) {
        return new ApiResultRequest(url(path));
    }

    public static PostRequest post(String path) {
        return new PostRequest(url(path));
    }

    private static String url(String path) {
        // Trimmed first, so leading spaces don't hide an http prefix.
        path = path.trim();
        if (path.startsWith("http")) {
            return path;
        }
        // No slash is added, so the base and the path must join as written.
        return System.getProperty("api.base", Api.API_BASE) + path;
    }
}
