/*
 * Fetches one page of orders: builds a request on Api.ORDER_LIST, adds status and keyword only
 * when each is non-null, always adds the page as current, and returns the reply parsed as
 * OrderListResult.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.OrderListResult;

import io.reactivex.Observable;
import unnamed.ApiResultRequest;
import unnamed.HttpRequestFactory;
import unnamed.OrderListService;

public class OrderListModel implements OrderListService {
    @Override
    public Observable<OrderListResult> getList(String status, String keyword, int page) {
        ApiResultRequest request = HttpRequestFactory.get(Api.ORDER_LIST);
        if (status != null) {
            request.params("status", status);
        }
        if (keyword != null) {
            request.params("keyword", keyword);
        }
        request.params("current", String.valueOf(page));
        // The page size is fixed at ten and not passed in, so every call asks for ten orders.
        request.params("size", "10");
        return request.execute(OrderListResult.class);
    }
}
