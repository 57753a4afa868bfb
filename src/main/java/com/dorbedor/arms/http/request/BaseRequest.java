/*
 * Base of the HTTP requests. Params collect in insertion order, and newRequest turns them into a
 * GET query; subclasses may override newRequest. executeProxy sends the built request through one
 * shared OkHttpClient on the io scheduler and checks the HTTP status and then the envelope code.
 * It delivers the data on the main thread.
 */
package com.dorbedor.arms.http.request;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.http.model.ApiResult;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ResultTypeToken;
import unnamed.UserManager;

/**
 * A GET request: params go into the query string. The token of the logged-in user is sent in
 * the Authorization header.
 */
public abstract class BaseRequest {
    /**
     * One client, and so one connection pool, is shared by every request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    protected static final Gson GSON = new Gson();

    protected final String url;
    /**
     * put replaces an earlier value for the same key, so each key is sent once.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public abstract <T> Observable<T> execute(Class<T> clazz);

    protected Request.Builder newRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build());
    }

    /**
     * Emits the unwrapped data once, or an ApiException when the code is not 0. Disposing
     * cancels the call.
     */
    protected <T> Observable<T> executeProxy(ResultTypeToken<? extends ApiResult<T>, T> token) {
        // The type is the full ApiResult<T>, so Gson can also build the nested data.
        final Type type = token.getType();
        // create is lazy: each subscription builds and sends a new call, and nothing is sent
        // before subscribe.
        return Observable.<T>create(emitter -> {
            Request.Builder builder = newRequest();
            // The login state is read at subscribe time, not when the request object was built.
            if (UserManager.isLoggedIn()) {
                builder.header("Authorization", UserManager.getUserInfo().getAccessToken());
            }
            Call call = CLIENT.newCall(builder.build());
            emitter.setCancellable(call::cancel);
            // try-with-resources closes the response body on every path, including the throws
            // below.
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status uses the HTTP status as the code. For example, 404 gives
                    // code 404 and the status in the message.
                    throw new ApiException(response.code(), "网络错误(" + response.code() + ")");
                }
                ApiResult<T> result = GSON.fromJson(response.body().string(), type);
                if (!result.isOk()) {
                    throw new ApiException(result.getCode(), result.getMsg());
                }
                T data = result.getData();
                // RxJava cannot emit null: a success without data still reaches onNext.
                emitter.onNext(data != null ? data : GSON.fromJson("{}", ((ParameterizedType) type).getActualTypeArguments()[0]));
                emitter.onComplete();
            } catch (Throwable e) {
                // tryOnError drops the error if the subscriber has already disposed, instead of
                // sending it to RxJava's global error handler.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
