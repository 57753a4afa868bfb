/*
 * Pages through flights matching FlightParams, tracking the next page in pageNum. A refresh
 * restarts at page 1, and each delivered page moves the counter on.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.FlightListModel;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.result.FlightListResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.FlightListModelApi;
import unnamed.FlightListView;
import unnamed.RxLifecycleUtils;

public class FlightListPresenter extends BasePresenter<FlightListModelApi, FlightListView> {

    /**
     * Package-visible page counter shared by all calls on this presenter.
     */
    int pageNum = 1;

    public FlightListPresenter(FlightListView view) {
        super(view);
    }

    @Override
    public FlightListModelApi createModel() {
        return new FlightListModel();
    }


    public void loadFlights(FlightParams params, final boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        mModel.getList(params, pageNum)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<FlightListResult>(mActivity, null) {
                    @Override
                    public void onNext(FlightListResult value) {
                        super.onNext(value);
                        mView.showFlights(value.getTotal(), value.getList(), refresh);
                        // Incremented after showFlights, so if the view throws, the page is not
                        // counted and the next call repeats it. For example, refresh requests page
                        // 1, and this then sets 2.
                        pageNum++;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }
                });
    }

}
