/*
 * Order confirmation requests. getScore fetches the user's points. getPrice and createOrder post
 * the same body built by toBody from GoodsParams, so the quoted price is for exactly the goods
 * that are ordered. toBody serialises the params and then swaps the merchant object for its
 * number.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.model.result.ProductPriceResult;
import com.mimevik.app.mvp.model.result.ScoreResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.OrderConfirmService;

public class OrderConfirmModel implements OrderConfirmService {
    @Override
    public Observable<ScoreResult> getScore() {
        return HttpRequestFactory.get(Api.GET_SCORE).execute(ScoreResult.class);
    }

    @Override
    public Observable<ProductPriceResult> getPrice(GoodsParams goodsParams) {
        PostRequest request = HttpRequestFactory.post(Api.GET_PRODUCT_PRICE);
        // The same body is built fresh on each call.
        request.jsonBody(toBody(goodsParams));
        return request.execute(ProductPriceResult.class);
    }

    @Override
    public Observable<CreateOrderResult> createOrder(GoodsParams goodsParams) {
        PostRequest request = HttpRequestFactory.post(Api.CREATE_ORDER);
        request.jsonBody(toBody(goodsParams));
        return request.execute(CreateOrderResult.class);
    }

    /**
     * The order fields as JSON; the merchant goes by its number, the client-only total points stay home.
     */
    private static String toBody(GoodsParams goodsParams) {
        // Gson leaves out null fields, so only set fields appear in the body.
        JsonObject body = new Gson().toJsonTree(goodsParams).getAsJsonObject();
        body.remove("merchantBean");
        body.remove("userScore");
        // For example, a tree of merchantBean, userScore and count ends as count plus
        // merchantNumber, where merchantNumber is taken from the bean.
        body.addProperty("merchantNumber", goodsParams.getMerchantBean().getMerchantNumber());
        return body.toString();
    }
}
