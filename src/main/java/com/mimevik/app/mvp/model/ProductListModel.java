/*
 * Fetches one page of products for a category from Api.MERCHANT: the category id is sent as
 * merchantType and the page as current, with a fixed size of ten, and the reply is parsed into
 * ProductListResult.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.ProductListResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.ProductListService;

public class ProductListModel implements ProductListService {
    @Override
    public Observable<ProductListResult> getList(int categoryId, int page) {
        return HttpRequestFactory.get(Api.MERCHANT)
                .params("merchantType", String.valueOf(categoryId))
                .params("current", String.valueOf(page))
                .params("size", "10")
                .execute(ProductListResult.class);
    }
}
