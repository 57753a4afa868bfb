/*
 * Home screen requests: banners (through BuyModel), services of one label, article types, weather
 * and the employee service list. Each is a plain GET whose data is read as the given result class.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.BannerResult;
import com.mimevik.app.mvp.model.result.ServiceResult;
import com.mimevik.app.mvp.model.result.WeatherResult;

import io.reactivex.Observable;
import unnamed.HomeModelApi;
import unnamed.HttpRequestFactory;

public class HomeModel implements HomeModelApi {
    @Override
    public Observable<BannerResult> getBanner() {
        // These are the same first ten banners as the buy screen's.
        return new BuyModel().getBanner();
    }

    @Override
    public Observable<ServiceResult> getService(int serviceType) {
        // The serviceType argument is sent under the name labelServiceId.
        return HttpRequestFactory.get(Api.GET_SERVICE)
                .params("labelServiceId", String.valueOf(serviceType))
                .execute(ServiceResult.class);
    }

    @Override
    public Observable<Object> getArticleType() {
        return HttpRequestFactory.get(Api.ARTICLE_TYPE).execute(Object.class);
    }

    @Override
    public Observable<WeatherResult> getWeather() {
        return HttpRequestFactory.get(Api.GET_WEATHER).execute(WeatherResult.class);
    }

    @Override
    public Observable<ServiceResult> getEmployeeService() {
        return HttpRequestFactory.get(Api.GET_EMPLOYEE_SERVICE).execute(ServiceResult.class);
    }
}
