package com.dorbedor.arms.http.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request with a JSON body: the jsonBody text, else the params as a JSON object.
 */
public abstract class BaseBodyRequest extends BaseRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String json;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public BaseBodyRequest jsonBody(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder newRequest() {
        // A JSON body set with jsonBody replaces the params map entirely. Without one, params("a",
        // "1") posts {"a":"1"}.
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json != null ? json : GSON.toJson(params)));
    }
}
