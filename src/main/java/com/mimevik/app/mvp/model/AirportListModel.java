/*
 * GET of the airport list filtered by borderType, which is sent as a decimal string. The reply
 * data stays untyped as Object.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;

import io.reactivex.Observable;
import unnamed.AirportListModelApi;
import unnamed.HttpRequestFactory;

public class AirportListModel implements AirportListModelApi {
    @Override
    public Observable<Object> getList(int borderType) {
        return HttpRequestFactory.get(Api.GET_AIRPORT_LIST)
                .params("borderType", String.valueOf(borderType))
                .execute(Object.class);
    }
}
