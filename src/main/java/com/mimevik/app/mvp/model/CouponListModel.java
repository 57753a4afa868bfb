package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.CouponListResult;

import io.reactivex.Observable;
import unnamed.CouponListModelApi;
import unnamed.HttpRequestFactory;

public class CouponListModel implements CouponListModelApi {
    /**
     * The coupon list has no paging, so it asks for one large page.
     */
    @Override
    public Observable<CouponListResult> getCoupon(String merchantId) {
        // At most 100 coupons come back; any beyond that are not fetched.
        return HttpRequestFactory.get(Api.GET_AVAILABLE_COUPON)
                .params("merchantId", merchantId)
                .params("current", "1")
                .params("size", "100")
                .execute(CouponListResult.class);
    }
}
