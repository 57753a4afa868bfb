/*
 * Loads a merchant's details and its product list, and claims a coupon, each as a separate request
 * through MerchantService. All three pass the view's loading dialog to ErrorHandlerSubscriber and
 * run through RxLifecycleUtils.bindToLifecycle(mView). Each forwards its successful result to
 * MerchantView from onNext after calling super. None of the onApiError overrides does more than
 * call super, so on failure this class makes no view call.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.MerchantModel;
import com.mimevik.app.mvp.model.result.MerchantInfoResult;
import com.mimevik.app.mvp.model.result.MerchantProductResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.MerchantService;
import unnamed.MerchantView;
import unnamed.RxLifecycleUtils;

/**
 * 商家页
 */
public class MerchantPresenter extends BasePresenter<MerchantService, MerchantView> {
    public MerchantPresenter(MerchantView mView) {
        super(mView);
    }

    @Override
    public MerchantService createModel() {
        return new MerchantModel();
    }

    /**
     * 加载商家信息
     *
     * @param merchantId 商家id
     */
    public void loadMerchantInfo(String merchantId) {
        // The merchant id is passed to the model unchanged. The info and product loads are
        // independent, so calling both sends two requests, each with its own subscriber and its
        // own view callback.
        mModel.getMerchantInfo(merchantId)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<MerchantInfoResult>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onNext(MerchantInfoResult merchantInfoResult) {
                        super.onNext(merchantInfoResult);
                        mView.onMerchantInfo(merchantInfoResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }

    /**
     * 加载商品列表
     *
     * @param merchantId 商家id
     */
    public void loadMerchantProducts(String merchantId) {
        // Uses the same loading dialog from the view as loadMerchantInfo, passed to a separate
        // subscriber.
        mModel.getMerchantProduct(merchantId)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<MerchantProductResult>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onNext(MerchantProductResult merchantProductResult) {
                        super.onNext(merchantProductResult);
                        mView.onMerchantProducts(merchantProductResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });

    }

    /**
     * 领券
     *
     * @param couponId 优惠券id
     */
    public void receiveCoupon(String couponId) {
        mModel.getCoupon(couponId)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(Object objectBaseResult) {
                        super.onNext(objectBaseResult);
                        // The response body is ignored, and reaching onNext is what counts as
                        // success, so this view callback only ever receives true.
                        mView.onReceiveCoupon(true);
                    }
                });
    }
}
