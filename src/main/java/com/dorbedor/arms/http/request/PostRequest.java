/*
 * POST flavour of BaseRequest. execute passes a ResultTypeToken for the class to executeProxy, so
 * the reply is parsed as ApiResult<T> and T is emitted.
 */
package com.dorbedor.arms.http.request;

import com.dorbedor.arms.http.model.ApiResult;

import io.reactivex.Observable;
import unnamed.ResultTypeToken;

public class PostRequest extends BaseBodyRequest {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        return super.executeProxy(new ResultTypeToken<ApiResult<T>, T>(clazz) {
        });
    }
}
