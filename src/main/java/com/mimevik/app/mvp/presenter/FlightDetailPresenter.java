/*
 * Serves a flight detail screen with two unrelated requests. One loads banner records without a
 * dialog, and the other loads the detail of one flight chosen by FlightParams, using the view's
 * loading dialog. Each request is bound to the view's lifecycle and delivers its typed reply
 * straight to the view. Only the detail request hides loading when it completes, so loadBanner
 * alone never triggers hideLoading from this class.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.FlightDetailModel;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.result.BannerResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.FlightDetailModelApi;
import unnamed.FlightDetailView;
import unnamed.RxLifecycleUtils;

public class FlightDetailPresenter extends BasePresenter<FlightDetailModelApi, FlightDetailView> {
    public FlightDetailPresenter(FlightDetailView view) {
        super(view);
    }

    /**
     * Banner failures get only the base subscriber's handling.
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
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });
    }

    @Override
    public FlightDetailModelApi createModel() {
        return new FlightDetailModel();
    }

    /**
     * The params object is forwarded to the model unchanged, and the whole FlightBean reply goes
     * to showDetail.
     */
    public void loadDetail(FlightParams params) {
        mModel.getDetail(params)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<FlightBean>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onNext(FlightBean value) {
                        super.onNext(value);
                        mView.showDetail(value);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }
                });
    }
}
