/*
 * Loads one product's details through ProductDetailService. The view's loading dialog is passed to
 * ErrorHandlerSubscriber, and the stream runs through RxLifecycleUtils.bindToLifecycle(mView)
 * first. The result goes to showProductDetail, and hideLoading is called when the stream
 * completes.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.ProductDetailModel;
import com.mimevik.app.mvp.model.result.ProductDetailResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.ProductDetailService;
import unnamed.ProductDetailView;
import unnamed.RxLifecycleUtils;

public class ProductDetailPresenter extends BasePresenter<ProductDetailService, ProductDetailView> {
    public ProductDetailPresenter(ProductDetailView mView) {
        super(mView);
    }

    @Override
    public ProductDetailService createModel() {
        return new ProductDetailModel();
    }

    public void loadDetail(String productId) {
        // The product id is passed to the model as given, and this presenter keeps no state
        // between calls.
        mModel.getDetail(productId)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ProductDetailResult>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onNext(ProductDetailResult productDetailResult) {
                        super.onNext(productDetailResult);
                        mView.showProductDetail(productDetailResult);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Reached from onComplete, after onNext has delivered a successful result.
                        mView.hideLoading();
                    }
                });
    }


}
