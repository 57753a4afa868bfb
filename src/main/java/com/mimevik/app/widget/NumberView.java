/*
 * Builds a minus button, a number label and a plus button in code, and keeps the count in number.
 * A tap on minus lowers the count only while it is above minNumber. A tap on plus raises it while
 * it is below maxNumber, and otherwise shows limitTips as a toast when one is set. Every change
 * goes through setNumber, which updates the label and notifies the listener.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.DensityUtil;

/**
 * 数量加减控件（− 数量 +）
 */
public class NumberView extends LinearLayout implements View.OnClickListener {
    private final TextView minusView;
    private final TextView numberText;
    private final TextView plusView;
    private int number;
    private int minNumber = 0;
    /**
     * Defaults to Integer.MAX_VALUE, so plus never reaches the limit tip unless a smaller maximum
     * is set.
     */
    private int maxNumber = Integer.MAX_VALUE;
    private String limitTips;
    private NumberChangeListener numberChangeListener;

    public interface NumberChangeListener {
        void onNumberChange(int number);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = createButton("−");
        numberText = new TextView(context);
        numberText.setTextColor(0xff222222);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numberText.setGravity(Gravity.CENTER);
        numberText.setMinWidth(DensityUtil.dpToPx(context, 30));
        plusView = createButton("+");
        addView(minusView);
        addView(numberText);
        addView(plusView);
        // Shows the initial 0 without going through setNumber, so the listener is not told about
        // it.
        numberText.setText(String.valueOf(number));
    }

    private TextView createButton(String text) {
        int size = DensityUtil.dpToPx(getContext(), 22);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setStroke(DensityUtil.dpToPx(getContext(), 1), 0xff0064ac);
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xff0064ac);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setBackground(background);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so any view that is not minusView is the
        // plus button.
        if (v == minusView) {
            if (number > minNumber) {
                setNumber(number - 1);
            }
        } else if (number < maxNumber) {
            setNumber(number + 1);
        } else if (limitTips != null) {
            Toast.makeText(getContext(), limitTips, Toast.LENGTH_SHORT).show();
        }
    }

    public int getNumber() {
        return number;
    }

    /**
     * Shows the number and tells the listener; the listener may call setNumber again.
     */
    public void setNumber(int number) {
        // No bounds are checked here: setNumber(99) with maxNumber 5 shows 99, and plus then stays
        // blocked until minus brings the count below 5.
        this.number = number;
        numberText.setText(String.valueOf(number));
        if (numberChangeListener != null) {
            numberChangeListener.onNumberChange(number);
        }
    }

    /**
     * The new limit is used from the next tap on; the shown number is left as it is.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public void setLimitTips(String limitTips) {
        this.limitTips = limitTips;
    }

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }
}
