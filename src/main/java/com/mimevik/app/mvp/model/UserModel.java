/*
 * Gathers the data shown on the user page. The score comes from Api.GET_SCORE. Banners and
 * employee services are delegated to a fresh BuyModel and HomeModel on each call. The merchant
 * product list is requested for one fixed merchant number. Each method returns its own Observable,
 * so the calls are independent and may run in any order.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.BannerResult;
import com.mimevik.app.mvp.model.result.MerchantProductListResult;
import com.mimevik.app.mvp.model.result.ScoreResult;
import com.mimevik.app.mvp.model.result.ServiceResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.UserService;

public class UserModel implements UserService {
    @Override
    public Observable<ScoreResult> getScore() {
        return HttpRequestFactory.get(Api.GET_SCORE).execute(ScoreResult.class);
    }

    @Override
    public Observable<BannerResult> getBanner() {
        return new BuyModel().getBanner();
    }

    @Override
    public Observable<ServiceResult> getEmployeeService() {
        return new HomeModel().getEmployeeService();
    }

    /**
     * Products of the merchant that the user page's "see more" opens (RE00040).
     */
    @Override
    public Observable<MerchantProductListResult> getProductList() {
        return HttpRequestFactory.get(Api.MERCHANT_PRODUCT_LIST)
                .params("merchantNumber", "RE00040")
                .execute(MerchantProductListResult.class);
    }
}
