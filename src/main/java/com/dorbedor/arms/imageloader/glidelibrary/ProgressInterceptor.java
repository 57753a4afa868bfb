/*
 * Tracks download progress for Glide URL loads. registerListener stores a listener under a url
 * string. getClient supplies the OkHttp client whose interceptor wraps each response body in a
 * ProgressResponseBody keyed by the request url. The shared callback forwards progress to the
 * matching listener and removes it once the body ends. The map and the client are static and
 * shared by every loader.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import android.text.TextUtils;

import com.dorbedor.arms.imageloader.baselibrary.ProgressListener;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：数据拦截
 */

public class ProgressInterceptor {

    private static ConcurrentMap<String, ProgressListener> progressListeners = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    private static final ProgressResponseBody.ProgressCallback progressCallback = new ProgressResponseBody.ProgressCallback() {
        @Override
        public void onProgress(String url, int progress, boolean ended) {
            // Lookup is by exact string, so a listener fires only if its key equals
            // request.url().toString().
            ProgressListener listener = getListener(url);
            if (null != listener) {
                listener.onProgress(progress);
                if (ended) {
                    progressListeners.remove(url);
                }
            }
        }
    };

    public static OkHttpClient getClient() {
        // The client is created on the first call and reused afterwards.
        if (null == client) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    return response.newBuilder()
                            .body(new ProgressResponseBody(request.url().toString(), progressCallback, response.body()))
                            .build();
                }
            });
            client = builder.build();
        }
        return client;
    }

    private static ProgressListener getListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (null == progressListeners || 0 == progressListeners.size()) {
            return null;
        }
        return progressListeners.get(key);
    }


    public static void registerListener(String key, ProgressListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null == listener) {
            return;
        }
        // A second registration for the same url replaces the first listener.
        progressListeners.put(key, listener);
        // The listener receives 0 at once, on the calling thread, before any bytes arrive.
        listener.onProgress(0);
    }

}
