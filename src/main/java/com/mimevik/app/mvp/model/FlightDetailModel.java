/*
 * Flight detail screen data. getBanner reuses BuyModel's banner request. getDetail sends each
 * field of FlightParams that Gson serialises as a query param and reads the reply as a FlightBean.
 */
package com.mimevik.app.mvp.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.result.BannerResult;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.ApiResultRequest;
import unnamed.FlightDetailModelApi;
import unnamed.HttpRequestFactory;

public class FlightDetailModel implements FlightDetailModelApi {
    @Override
    public Observable<BannerResult> getBanner() {
        // A new BuyModel is made on each call, which is enough because BuyModel has no state.
        return new BuyModel().getBanner();
    }

    @Override
    public Observable<FlightBean> getDetail(FlightParams params) {
        ApiResultRequest request = HttpRequestFactory.get(Api.GET_FLIGHT_DETAIL);
        // Gson leaves out the null fields, so only the fields that are set are sent
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(params).getAsJsonObject().entrySet()) {
            // Each value is sent in its string form; a number 3, for example, becomes "3".
            request.params(field.getKey(), field.getValue().getAsString());
        }
        return request.execute(FlightBean.class);
    }
}
