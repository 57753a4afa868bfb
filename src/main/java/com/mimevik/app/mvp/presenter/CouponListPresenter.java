/*
 * Requests the coupons of one merchant and shows the returned records in the view, binding the
 * request to the view's lifecycle.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.CouponListModel;
import com.mimevik.app.mvp.model.result.CouponListResult;

import unnamed.CouponListModelApi;
import unnamed.CouponListView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class CouponListPresenter extends BasePresenter<CouponListModelApi, CouponListView> {
    public CouponListPresenter(CouponListView view) {
        super(view);
    }

    @Override
    public CouponListModelApi createModel() {
        return new CouponListModel();
    }

    /**
     * Loads the coupons for one merchant, showing the view's loading dialog.
     */
    public void loadCoupons(String merchantId) {

        mModel.getCoupon(merchantId)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<CouponListResult>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onNext(CouponListResult value) {
                        super.onNext(value);
                        // Only the records list reaches the view; no other field of
                        // CouponListResult is read here.
                        mView.showCoupons(value.getRecords());
                    }

                    // Errors get base handling only, and the view's coupon list is left as it was.
                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });


    }
}
