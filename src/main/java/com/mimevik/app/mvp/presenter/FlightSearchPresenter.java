/*
 * Only connects a FlightSearchView to a new FlightSearchModel, and defines no request methods
 * beyond what BasePresenter provides.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.FlightSearchModel;

import unnamed.FlightSearchModelApi;
import unnamed.FlightSearchView;

public class FlightSearchPresenter extends BasePresenter<FlightSearchModelApi, FlightSearchView> {
    public FlightSearchPresenter(FlightSearchView view) {
        super(view);
    }

    @Override
    public FlightSearchModelApi createModel() {
        return new FlightSearchModel();
    }

}
