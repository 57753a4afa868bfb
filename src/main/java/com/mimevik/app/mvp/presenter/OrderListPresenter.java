/*
 * Loads orders page by page, filtered by status and keyword, and keeps the next page number in a
 * field across calls. A refresh restarts at page 1. Each successful result goes to the view with
 * the total count and the refresh flag, and then the counter advances.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.OrderListModel;
import com.mimevik.app.mvp.model.result.OrderListResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.OrderListService;
import unnamed.OrderListView;
import unnamed.RxLifecycleUtils;

/**
 * 订单列表
 */
public class OrderListPresenter extends BasePresenter<OrderListService, OrderListView> {
    /**
     * Next page to request, starting at 1. Only a refresh resets it and only onNext advances it.
     */
    int page = 1;

    public OrderListPresenter(OrderListView mView) {
        super(mView);
    }

    @Override
    public OrderListService createModel() {
        return new OrderListModel();
    }

    /**
     * 获取订单列表
     */

    public void loadOrders(final String status, String keyword, final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        mModel.getList(status, keyword, page)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<OrderListResult>(mActivity, null) {
                    @Override
                    public void onNext(OrderListResult orderListResult) {
                        super.onNext(orderListResult);
                        mView.onOrdersLoaded(orderListResult.getTotal(), orderListResult.getRecords(), refresh);
                        // The counter is incremented after the view has the data, so a failed load
                        // asks for the same page again. For example, a refresh loads page 1 and
                        // leaves 2, and the next non-refresh call asks for page 2 and leaves 3.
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
