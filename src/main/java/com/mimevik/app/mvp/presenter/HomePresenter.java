/*
 * Feeds the home screen from five independent requests: banners, services of a given type, article
 * types, current weather and employee services. Each is bound to the view's lifecycle and runs
 * without a loading dialog. None reads another's result or any shared field, so they can be issued
 * in any order. Typed replies pass one field straight to the view, while the article-type reply is
 * untyped and re-parsed from its toString text as a JSON array. Only the banner request calls
 * hideLoading, on completion.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimevik.app.mvp.model.HomeModel;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;
import com.mimevik.app.mvp.model.result.BannerResult;
import com.mimevik.app.mvp.model.result.ServiceResult;
import com.mimevik.app.mvp.model.result.WeatherResult;

import java.util.List;

import unnamed.ErrorHandlerSubscriber;
import unnamed.HomeModelApi;
import unnamed.HomeView;
import unnamed.RxLifecycleUtils;

public class HomePresenter extends BasePresenter<HomeModelApi, HomeView> {
    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Returns a new HomeModel on each call.
     */
    @Override
    public HomeModelApi createModel() {
        return new HomeModel();
    }


    /**
     * Banner completion is the only place in this class that hides loading, so the home view's
     * loading state ends with the banners.
     */
    public void loadBanner() {
        mModel.getBanner()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<BannerResult>(mActivity, null) {
                    @Override
                    public void onNext(BannerResult value) {
                        super.onNext(value);
                        mView.showBanners(value.getRecords());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });
    }

    /**
     * serviceType is passed back with the list, so one view callback can serve several types. The
     * reply's total is not read.
     */
    public void loadService(final int serviceType) {
        mModel.getService(serviceType)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ServiceResult>(mActivity, null) {
                    @Override
                    public void onNext(ServiceResult value) {
                        super.onNext(value);
                        mView.showServices(value.getService(), serviceType);
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });
    }

    /**
     * Unlike ArticlePresenter, a Gson failure here does not call onApiError, and the view simply
     * receives no types.
     */
    public void loadArticleTypes() {
        mModel.getArticleType()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity, null) {

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        // The reply's text must be a JSON array. An object or malformed text makes
                        // Gson throw, which lands in the catch below.
                        try {
                            List<ArticleTypeBean> list = new Gson().fromJson(value.toString(), new TypeToken<List<ArticleTypeBean>>() {
                            }.getType());
                            mView.showArticleTypes(list);
                        } catch (Exception ex) {
                            // an unparsable response is ignored
                        }
                    }
                });
    }

    /**
     * Only the now field of the reply reaches the view; if it was never set, the view receives
     * null.
     */
    public void loadWeather() {
        mModel.getWeather()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<WeatherResult>(mActivity, null) {
                    @Override
                    public void onNext(WeatherResult value) {
                        super.onNext(value);
                        mView.showWeather(value.getNow());
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });
    }

    /**
     * Takes the same ServiceResult reply as loadService but without a type, and sends its list to
     * showEmployeeServices.
     */
    public void loadEmployeeService() {
        mModel.getEmployeeService()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ServiceResult>(mActivity, null) {
                    @Override
                    public void onNext(ServiceResult value) {
                        super.onNext(value);
                        mView.showEmployeeServices(value.getService());
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });
    }
}
