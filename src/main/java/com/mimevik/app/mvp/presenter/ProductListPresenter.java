/*
 * Pages through the products of one category and keeps the next page number in a field between
 * calls. A refresh resets the counter to 1. Each successful result goes to showProducts with the
 * total and the refresh flag, and then the counter advances. hideLoading runs when the stream
 * completes.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.ProductListModel;
import com.mimevik.app.mvp.model.result.ProductListResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.ProductListService;
import unnamed.ProductListView;
import unnamed.RxLifecycleUtils;

public class ProductListPresenter extends BasePresenter<ProductListService, ProductListView> {
    /**
     * Next page to request, starting at 1. Only a refresh and a successful onNext change it.
     */
    int page = 1;

    public ProductListPresenter(ProductListView mView) {
        super(mView);
    }

    @Override
    public ProductListService createModel() {
        return new ProductListModel();
    }

    public void loadProducts(int categoryId, final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        mModel.getList(categoryId, page)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ProductListResult>(mActivity, null) {
                    @Override
                    public void onNext(ProductListResult productListResult) {
                        super.onNext(productListResult);
                        mView.showProducts(productListResult.getTotal(), productListResult.getRecords(), refresh);
                        // Because the counter advances after the view call, a failed request
                        // repeats the same page. For example, a refresh loads page 1 and leaves 2,
                        // and the next plain call loads page 2.
                        page++;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }
                });
    }


}
