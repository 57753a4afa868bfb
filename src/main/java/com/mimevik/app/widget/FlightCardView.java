/*
 * Inflates a flight card layout into this ConstraintLayout and applies a card background drawable;
 * each of the three constructors runs the same initView.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.FlightBean;

public class FlightCardView extends ConstraintLayout {
    public FlightCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children to this view, so the lookups below
        // find them.
        inflate(getContext(), R.layout.view_flight_card, this);
        // Runs after the super constructor has applied the XML attributes, so this background
        // replaces any background set on this view in a layout file.
        setBackgroundResource(R.drawable.bg_full_ffffff_r10);
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvFlightNo = findViewById(R.id.tv_flight_no);
        TextView tvStartTime = findViewById(R.id.tv_start_time);
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        TextView tvState = findViewById(R.id.tv_state);
        TextView tvStartAirport = findViewById(R.id.tv_start_airport);
        TextView tvEndAirport = findViewById(R.id.tv_end_airport);
        TextView tvGate = findViewById(R.id.tv_gate);
        TextView tvBaggage = findViewById(R.id.tv_baggage);
        TextView tvChannel = findViewById(R.id.tv_channel);
    }

    public void setData(FlightBean bean) {

    }

    public FlightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlightCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
