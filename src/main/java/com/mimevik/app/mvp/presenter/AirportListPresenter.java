/*
 * Fetches airports for a border type through the model and binds the request to the view's
 * lifecycle. It then turns the untyped reply into one flat list for the view. The reply arrives as
 * an Object and is re-read from its toString text as a JSON array of groups, each group adding its
 * airports in order. Loading is hidden both after a successful parse and on completion, while a
 * parse failure goes to the view's error display instead.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimevik.app.mvp.model.AirportListModel;
import com.mimevik.app.mvp.model.bean.AirportBean;
import com.mimevik.app.mvp.model.result.AirportListResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.AirportListModelApi;
import unnamed.AirportListView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class AirportListPresenter extends BasePresenter<AirportListModelApi, AirportListView> {


    public AirportListPresenter(AirportListView view) {
        super(view);
    }

    /**
     * Builds a new AirportListModel on every call.
     */
    @Override
    public AirportListModelApi createModel() {
        return new AirportListModel();
    }

    /**
     * Loads the airports of one border type and flattens every group's airports into a single list for the
     * view.
     */
    public void loadAirportList(final int borderType) {
        mModel.getList(borderType)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity, null) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            Gson gson = new Gson();
                            List<AirportListResult> results = gson.fromJson(o.toString(), new TypeToken<List<AirportListResult>>() {
                            }.getType());
                            // Example: groups [A,B] and [C] flatten to [A,B,C]. A null result list
                            // or a null group list throws inside this try block and ends in
                            // showError, skipping showAirportList.
                            List<AirportBean> beans = new ArrayList<>();
                            for (AirportListResult airportListResult : results) {
                                beans.addAll(airportListResult.getAirportRailways());
                            }
                            mView.showAirportList(beans, borderType);
                            mView.hideLoading();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            mView.showError(ex.getMessage());
                        }
                    }
                });


    }
}
