/*
 * Lists all flights with number, departure date and time, start and end times, airports with
 * terminals, and state. A tap opens FlightDetailActivity with the same FlightParams fields the
 * home flight rows send. The start and end times come from FlightTimeUtils, while the date line is
 * formatted from the departure date.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.view.activity.FlightDetailActivity;

import java.util.Date;

import unnamed.DateUtils;
import unnamed.FlightTimeUtils;

/**
 * 全部航班
 */
public class FlightListAdapter extends BaseQuickAdapter<FlightBean, BaseViewHolder> {


    /**
     * Context used to start the detail Activity from the click handler.
     */
    Context context;

    public FlightListAdapter(Context context) {
        super(R.layout.item_flight_list);
        this.context = context;
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlightParams params = new FlightParams();
                FlightBean flight = getData().get(position);
                params.setFlightId(flight.getFlightId());
                params.setFlightNo(flight.getFlightNo());
                params.setDepDate(DateUtils.toApiDate(flight.getDepDate()));
                params.setDepAirportCode(flight.getDepAirportCode());
                params.setArrAirportCode(flight.getArrAirportCode());
                Intent intent = new Intent(context, FlightDetailActivity.class);
                // The whole parameter object is passed under the "data" extra key.
                intent.putExtra("data", params);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FlightBean flight) {
        // One Date built from the departure date supplies both the month-day part and the time
        // part, joined by a space.
        Date date = new Date(flight.getDepDate());
        // Terminals are appended directly after the airport name with no separator, and left out
        // when null.
        holder.setText(R.id.tv_flight_no, flight.getFlightNo())
                .setText(R.id.tv_date, DateUtils.formatMonthDay(date) + " " + DateUtils.formatTime(date))
                .setText(R.id.tv_start_time, FlightTimeUtils.getStartTime(flight))
                .setText(R.id.tv_end_time, FlightTimeUtils.getEndTime(flight))
                .setText(R.id.tv_start_airport, flight.getDepAirport() + (flight.getDepTerminal() != null ? flight.getDepTerminal() : ""))
                .setText(R.id.tv_end_airport, flight.getArrAirport() + (flight.getArrTerminal() != null ? flight.getArrTerminal() : ""))
                .setText(R.id.tv_state, flight.getFlightState());
    }
}
