/*
 * Cancels the user's account with a single post to Api.CANCEL_ACCOUNT whose JSON body comes from
 * an empty RequestParams. The reply is parsed as a plain Object, so callers get no typed fields
 * back.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.RequestParams;
import unnamed.SettingService;

public class SettingModel implements SettingService {
    /**
     * The token names the account, so the body is empty.
     */
    @Override
    public Observable<Object> cancelAccount() {
        PostRequest request = HttpRequestFactory.post(Api.CANCEL_ACCOUNT);
        request.jsonBody(new RequestParams().toString());
        return request.execute(Object.class);
    }
}
