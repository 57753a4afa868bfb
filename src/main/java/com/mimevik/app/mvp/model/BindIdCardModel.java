/*
 * Posts a name and ID card number as a JSON body to bind the card. The reply data is unused and
 * read as Object.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;

import io.reactivex.Observable;
import unnamed.BindIdCardModelApi;
import unnamed.HttpRequestFactory;
import unnamed.RequestParams;

public class BindIdCardModel implements BindIdCardModelApi {
    @Override
    public Observable<Object> bindCard(String name, String idCard) {
        PostRequest request = HttpRequestFactory.post(Api.BIND_IDCARD);
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("idCard", idCard);
        // The body is the RequestParams text, with no query params.
        request.jsonBody(params.toString());
        return request.execute(Object.class);
    }
}
