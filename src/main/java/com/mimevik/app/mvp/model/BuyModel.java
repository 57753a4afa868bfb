package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.BannerResult;

import io.reactivex.Observable;
import unnamed.BuyModelApi;
import unnamed.HttpRequestFactory;

/**
 * GET of the first banner page, with ten items per page. HomeModel and FlightDetailModel reuse
 * this by creating a new BuyModel.
 */
public class BuyModel implements BuyModelApi {
    @Override
    public Observable<BannerResult> getBanner() {
        return HttpRequestFactory.get(Api.BANNER)
                .params("current", "1")
                .params("size", "10")
                .execute(BannerResult.class);
    }
}
