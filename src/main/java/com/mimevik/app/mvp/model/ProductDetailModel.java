/*
 * Requests one product's detail by sending productId to Api.PRODUCT_DETAIL and returns the reply
 * parsed as ProductDetailResult, inside an Observable that the caller subscribes to.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.ProductDetailResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.ProductDetailService;

public class ProductDetailModel implements ProductDetailService {
    @Override
    public Observable<ProductDetailResult> getDetail(String productId) {
        return HttpRequestFactory.get(Api.PRODUCT_DETAIL)
                .params("productId", productId)
                .execute(ProductDetailResult.class);
    }
}
