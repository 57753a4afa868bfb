/*
 * Fetches banner records for the buy screen and passes them to the view. It shows no loading
 * dialog and binds the request to the view's lifecycle.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.BuyModel;
import com.mimevik.app.mvp.model.result.BannerResult;

import unnamed.BuyModelApi;
import unnamed.BuyView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class BuyPresenter extends BasePresenter<BuyModelApi, BuyView> {


    public BuyPresenter(BuyView view) {
        super(view);
    }

    public void loadBanner(){
        // Nothing here hides loading or tells the view about a failure; errors go only to the base
        // subscriber's handling.
        mModel.getBanner()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<BannerResult>(mActivity,null) {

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

    /**
     * Returns a new BuyModel per call.
     */
    @Override
    public BuyModelApi createModel() {
        return new BuyModel();
    }
}
