/*
 * Shows one flight's details on a card inflated into this ConstraintLayout, filled from a
 * FlightBean. Each of the three constructors runs initView, which inflates the layout and caches
 * the text views in fields. setData then writes every cached view, so it can only run after
 * construction. Most values are copied straight from the bean, dates go through formatting
 * helpers, and the check-in counter JSON is joined into multi-line text.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.FlightBean;

import java.util.Date;

import unnamed.DateUtils;
import unnamed.FlightTimeUtils;
import unnamed.JsonUtils;

public class FlightCardDetailView extends ConstraintLayout {

    /**
     * Bound once in initView and overwritten on every setData call; setData keeps no other state.
     */
    TextView date;
    TextView flightNo;
    TextView startScheduledDate;
    TextView endScheduledDate;
    TextView startDate;
    TextView endDate;
    TextView state;
    TextView startAirport;
    TextView endAirport;
    TextView counter;
    TextView departGate;
    TextView arriveGate;
    TextView baggage;

    public FlightCardDetailView(Context context) {
        super(context);
        initView();
    }



    private void initView() {
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // calls below search them.
        inflate(getContext(), R.layout.view_flight_detail_card, this);

        ImageView ivLogo = findViewById(R.id.iv_logo);
        date = findViewById(R.id.tv_date);
        flightNo = findViewById(R.id.tv_flight_no);
        startDate = findViewById(R.id.tv_start_date);
        endDate = findViewById(R.id.tv_end_date);
        
        startScheduledDate = findViewById(R.id.tv_start_scheduled_date);
        endScheduledDate = findViewById(R.id.tv_end_scheduled_date);
        
        state = findViewById(R.id.tv_state);
        startAirport = findViewById(R.id.tv_start_airport);
        endAirport = findViewById(R.id.tv_end_airport);

        counter = findViewById(R.id.tv_counter);
        departGate = findViewById(R.id.tv_depgate);
        arriveGate = findViewById(R.id.tv_arrgate);
        TextView tvParking = findViewById(R.id.tv_parking);
        baggage = findViewById(R.id.tv_baggage);
    }

    public void setData(FlightBean bean) {
        flightNo.setText(bean.getFlightNo() + " " + bean.getAirlineChineseName());
        // The departure date value goes through Date(long), so it is read as milliseconds since
        // the epoch; the same Date gives both the date text and the weekday text.
        Date departDate = new Date(bean.getDepDate());
        date.setText(DateUtils.formatDate(departDate) + " " + DateUtils.formatWeekday(departDate));
        // A null terminal becomes an empty string; otherwise it is appended with no separator, so
        // airport "PEK" and terminal "T3" show as "PEKT3".
        startAirport.setText(bean.getDepAirport() + (bean.getDepTerminal() == null ? "" : bean.getDepTerminal()));
        endAirport.setText(bean.getArrAirport() + (bean.getArrTerminal() == null ? "" : bean.getArrTerminal()));
        startDate.setText(FlightTimeUtils.getStartTime(bean));
        endDate.setText(FlightTimeUtils.getEndTime(bean));
        
        startScheduledDate.setText("计划" + DateUtils.formatTime(bean.getDepScheduledDate()));
        endScheduledDate.setText("计划" + DateUtils.formatTime(bean.getArrScheduledDate()));
        
        state.setText(bean.getFlightState());
        // checkInCounter is a JSON array of counterType/counters entries: one line each.
        StringBuilder counters = new StringBuilder();
        JsonObject[] entries = JsonUtils.fromJson(bean.getCheckInCounter(), JsonObject[].class);
        // When fromJson yields null the loop condition fails at once and the counter view shows
        // empty text.
        for (int i = 0; entries != null && i < entries.length; i++) {
            // A newline goes before every entry but the first, so entries ("A", "1-5") and ("B",
            // "6") give "A 1-5", a newline, then "B 6". Gson's get returns null for a missing key,
            // so each entry needs both keys.
            counters.append(i > 0 ? "\n" : "").append(entries[i].get("counterType").getAsString())
                    .append(' ').append(entries[i].get("counters").getAsString());
        }
        counter.setText(counters);
        departGate.setText(bean.getBoardGate());
        arriveGate.setText(bean.getArrGate());
        baggage.setText(bean.getBaggageCarousel());
    }

    public FlightCardDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlightCardDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


}
