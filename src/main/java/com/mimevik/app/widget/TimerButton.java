/*
 * A button that reads its total time, tick interval, idle text, background and text color from XML
 * attributes, then styles itself. startCountDown cancels any running timer and starts a new one;
 * on each tick the button is disabled and shows the remaining count. onFinish restores idleText
 * and re-enables the button. reset shows a fixed retry label and enables the button.
 * cancelCountDown only stops the timer and leaves the text and enabled state as they are.
 */
package com.mimevik.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mimevik.app.R;

import unnamed.DensityUtil;

/**
 * 提供再次发送的倒计时功能
 */
public class TimerButton extends MyButton {
    private final int backgroundRes;
    /**
     * 记录初始值 如 "发送验证码" 或者 "获取验证码"
     */
    private String initialText;

    /**
     * The running timer, or null when none runs; every method cancels it before replacing or
     * clearing it.
     */
    CountDown timer;
    /**
     * 倒计时总时间
     */
    private final int millisInFuture;
    /**
     * 每次倒计时 间隔
     */
    private final int countDownInterval;
    /**
     * 字体颜色
     */
    private final int textColorRes;

    /**
     * Text shown once the countdown finishes. It falls back to a fixed label when the attribute is
     * absent.
     */
    private String idleText;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimerButton);
        // Defaults are 60000 ms in total and 1000 ms per tick.
        millisInFuture = typedArray.getInteger(R.styleable.TimerButton_timerTotalTime, 60000);
        countDownInterval = typedArray.getInteger(R.styleable.TimerButton_timerTickInterval, 1000);
        idleText = typedArray.getString(R.styleable.TimerButton_timerIdleText);
        backgroundRes = typedArray.getResourceId(R.styleable.TimerButton_timerBackground, R.drawable.selector_button_submit);
        textColorRes = typedArray.getResourceId(R.styleable.TimerButton_timerTextColor, R.color.white);
        if (idleText == null) {
            idleText = "获取验证码";
        }

        // The button's XML text, trimmed; blank text falls back to the default label.
        initialText = getText().toString().trim();
        if (TextUtils.isEmpty(initialText)) {
            initialText = "获取验证码";
        }
        setText(initialText);
        setLines(1);
        setMinHeight(0);
        setMinWidth(DensityUtil.dpToPx(getContext(), 80));
        // Loaded as a color state list so a selector resource can color different states.
        setTextColor(getResources().getColorStateList(textColorRes));
        setBackgroundResource(backgroundRes);
        setTypeface(MyTypeFace.MEDIUM);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    public void reset() {
        // Uses a fixed label, not initialText or idleText.
        setText("重新获取");
        setEnabled(true);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void startCountDown() {
        // Cancelling first keeps two timers from updating the text at the same time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDown(millisInFuture, countDownInterval);
        timer.start();
    }

    @SuppressLint("SetTextI18n")
    public class CountDown extends CountDownTimer {
        private final long interval;

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Kept so onTick can convert the remaining milliseconds into whole ticks.
            interval = countDownInterval;
        }

        @Override
        public void onFinish() {
            setText(idleText);
            setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setEnabled(false);
            // Integer division truncates: 59500 ms with a 1000 ms interval shows 59s.
            setText("已发送(" + millisUntilFinished / interval + "s)");
        }
    }

    public void cancelCountDown() {
        // The text and enabled state stay as the last tick left them, so a cancelled button can
        // remain disabled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
