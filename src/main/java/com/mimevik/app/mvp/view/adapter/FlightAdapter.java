/*
 * Shows the home screen's flight rows and opens the flight's detail screen on tap. convert reads
 * either departure or arrival fields, depending on direction. With direction 1 it shows departure
 * scheduled and estimated times, the departure gate and the arrival city; any other value shows
 * the arrival counterparts and the departure city. The click handler copies the flight's ids,
 * airports and converted departure date into FlightParams and passes that to FlightDetailActivity
 * as the "data" extra.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.view.activity.FlightDetailActivity;

import unnamed.DateUtils;

/**
 * 首页航班信息
 */
public class FlightAdapter extends BaseQuickAdapter<FlightBean, BaseViewHolder> {

    /**
     * A value of 1 makes convert use departure-side fields, and any other value uses arrival-side
     * fields. It starts at 1.
     */
    int direction = 1;

    public FlightAdapter() {
        super(R.layout.item_main_flight);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlightParams params = new FlightParams();
                FlightBean flight = getData().get(position);
                params.setFlightId(flight.getFlightId());
                params.setFlightNo(flight.getFlightNo());
                // The departure date is converted by DateUtils.toApiDate to the format the
                // detail request uses.
                params.setDepDate(DateUtils.toApiDate(flight.getDepDate()));
                params.setDepAirportCode(flight.getDepAirportCode());
                params.setArrAirportCode(flight.getArrAirportCode());
                // Uses the base adapter's mContext, so the constructor takes no context.
                Intent intent = new Intent(mContext, FlightDetailActivity.class);
                intent.putExtra("data", params);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FlightBean item) {
        // Example: with direction 1, a flight shows its departure gate in tv_export and its
        // destination city in tv_start_address.
        holder.setText(R.id.tv_flight_no, item.getFlightNo())
                .setText(R.id.tv_plan,
                        DateUtils.formatTime(direction == 1 ? item.getDepScheduledDate() : item.getArrScheduledDate()))
                .setText(R.id.tv_start_address, direction == 1 ? item.getArrCity() : item.getDepCity())
                .setText(R.id.tv_export, direction == 1 ? item.getDepGate() : item.getArrGate())
                .setText(R.id.tv_predict,
                        DateUtils.formatTime(direction == 1 ? item.getDepEstimatedDate() : item.getArrEstimatedDate()))
                .setText(R.id.tv_state, item.getFlightState());
    }
}
