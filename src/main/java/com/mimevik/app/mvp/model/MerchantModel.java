/*
 * Merchant requests. Info and products are GETs keyed by the merchant number, which is sent as
 * code for the info and as merchantNumber for the products. getCoupon posts a coupon id as JSON to
 * receive that coupon, and its reply is unused.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.MerchantInfoResult;
import com.mimevik.app.mvp.model.result.MerchantProductResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.MerchantService;
import unnamed.RequestParams;

public class MerchantModel implements MerchantService {
    @Override
    public Observable<MerchantInfoResult> getMerchantInfo(String merchantNumber) {
        // The merchant number travels under the name code here.
        return HttpRequestFactory.get(Api.MERCHANT_INFO)
                .params("code", merchantNumber)
                .execute(MerchantInfoResult.class);
    }

    @Override
    public Observable<MerchantProductResult> getMerchantProduct(String merchantNumber) {
        return HttpRequestFactory.get(Api.MERCHANT_PRODUCT_LIST)
                .params("merchantNumber", merchantNumber)
                .execute(MerchantProductResult.class);
    }

    @Override
    public Observable<Object> getCoupon(String couponId) {
        // This is a POST with a JSON body holding only couponId.
        PostRequest request = HttpRequestFactory.post(Api.RECEIVE_COUPON);
        RequestParams params = new RequestParams();
        params.put("couponId", couponId);
        request.jsonBody(params.toString());
        return request.execute(Object.class);
    }
}
