/*
 * GET of one page of flights. The filters are taken from FlightParams' serialised fields, and the
 * paging params are added after them.
 */
package com.mimevik.app.mvp.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.result.FlightListResult;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.ApiResultRequest;
import unnamed.FlightListModelApi;
import unnamed.HttpRequestFactory;

public class FlightListModel implements FlightListModelApi {
    @Override
    public Observable<FlightListResult> getList(FlightParams params, int pageNum) {
        ApiResultRequest request = HttpRequestFactory.get(Api.GET_FLIGHT_INFO_LIST);
        // Gson leaves out the null fields, so only the fields that are set are sent
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(params).getAsJsonObject().entrySet()) {
            request.params(field.getKey(), field.getValue().getAsString());
        }
        // pageNum is sent as a decimal string, and each page holds ten flights.
        request.params("pageNum", String.valueOf(pageNum));
        request.params("pageSize", "10");
        return request.execute(FlightListResult.class);
    }
}
