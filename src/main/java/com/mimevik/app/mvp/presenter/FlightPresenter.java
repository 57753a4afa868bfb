/*
 * Pairs a FlightModel with no view. The protected constructor passes null to the base and limits
 * creation to subclasses and this package.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.FlightModel;

import unnamed.FlightModelApi;

public class FlightPresenter extends BasePresenter<FlightModelApi,Object> {

    @Override
    public FlightModelApi createModel() {
        return new FlightModel();
    }

    protected FlightPresenter() {
        super(null);
    }
}
