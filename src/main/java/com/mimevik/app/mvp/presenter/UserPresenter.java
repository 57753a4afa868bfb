/*
 * Loads the user page's data in four independent requests: score, banners, employee services and a
 * product list. Each result is reported to MerchantProductView. Every stream goes through
 * RxLifecycleUtils.bindToLifecycle(mView) into an ErrorHandlerSubscriber that is given no loading
 * dialog. Three of the loads call hideLoading on completion and loadScore does not. When several
 * run together, hideLoading is called once per completed stream.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.UserModel;
import com.mimevik.app.mvp.model.result.BannerResult;
import com.mimevik.app.mvp.model.result.MerchantProductListResult;
import com.mimevik.app.mvp.model.result.ScoreResult;
import com.mimevik.app.mvp.model.result.ServiceResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.NumberUtils;
import unnamed.RxLifecycleUtils;
import unnamed.UserService;
import unnamed.MerchantProductView;

/**
 * 用户页
 */
public class UserPresenter extends BasePresenter<UserService, MerchantProductView> {
    public UserPresenter(MerchantProductView mView) {
        super(mView);
    }

    @Override
    public UserService createModel() {
        return new UserModel();
    }

    /**
     * 获取积分
     */
    public void loadScore() {
        // Only successes reach the view; the onApiError override just calls super.
        mModel.getScore()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ScoreResult>(mActivity, null) {
                    @Override
                    public void onNext(ScoreResult scoreResult) {
                        super.onNext(scoreResult);
                        // The score is formatted by NumberUtils.format before display. Any
                        // exception from reading or formatting it, or from showPoints, is caught
                        // and dropped, so the view gets no update.
                        try {
                            mView.showPoints(NumberUtils.format(scoreResult.getValue()));
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }

    /**
     * 获取轮播图
     */
    public void loadBanner() {
        mModel.getBanner()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<BannerResult>(mActivity, null) {
                    @Override
                    public void onNext(BannerResult bannerResult) {
                        super.onNext(bannerResult);
                        // Only the records list of the banner result is passed on, not the result
                        // object itself.
                        mView.showBanners(bannerResult.getRecords());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Called on completion only, so a banner load that ends in an error does
                        // not reach this line through onComplete.
                        mView.hideLoading();
                    }
                });
    }


    /**
     * 获取员工服务
     */
    public void loadService() {
        mModel.getEmployeeService()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ServiceResult>(mActivity, null) {
                    @Override
                    public void onNext(ServiceResult serviceResult) {
                        super.onNext(serviceResult);
                        // Only the service part of the result reaches the view.
                        mView.showServices(serviceResult.getService());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }

    /**
     * 获取商品列表
     */
    public void loadProductList() {
        mModel.getProductList()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<MerchantProductListResult>(mActivity, null) {
                    @Override
                    public void onNext(MerchantProductListResult merchantProductListResult) {
                        super.onNext(merchantProductListResult);
                        // Unlike the banner and service loads, this passes the whole result object
                        // and leaves extracting the products to the view.
                        mView.showProducts(merchantProductListResult);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }
                });
    }

}
