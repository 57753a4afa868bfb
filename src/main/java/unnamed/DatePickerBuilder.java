/*
 * Collects settings through setters, then build() creates a system DatePickerDialog from them.
 * build uses the initial date, the optional range, the title, the button texts and colours and the
 * two cancel flags. The choice reaches the listener through the dialog's date-set callback.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择框（系统 DatePickerDialog），选中后回调 onDateSelect(date, null)。
 * The framework dialog shows year, month and day in its own layout, so the type, text size,
 * gravity, background colours and line spacing settings change nothing.
 */
public class DatePickerBuilder {
    private final Context context;
    private final OnDateSelectListener listener;
    /**
     * Defaults to the current date, which becomes the dialog's initial selection.
     */
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private String titleText;
    private String submitText;
    private String cancelText;
    /**
     * Both colours stay 0 unless set and are applied when the dialog shows.
     */
    private int submitColor;
    private int cancelColor;
    private boolean cancelable = true;
    private boolean outSideCancelable = true;

    public DatePickerBuilder(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setType(boolean[] type) {
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTextSize(int size) {
    }

    public void setGravity(int gravity) {
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setTitleBgColor(int color) {
    }

    public void setBgColor(int color) {
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * build reads endDate whenever startDate is set, so both must be given.
     */
    public void setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public DatePickerDialog build() {
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day; set changes only the year, month
                // and day. DatePicker's 0-based month matches Calendar's.
                Calendar selected = Calendar.getInstance();
                selected.set(year, month, dayOfMonth);
                // The second argument is always null.
                listener.onDateSelect(selected.getTime(), null);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The range limits the days the picker allows.
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.setTitle(titleText);
        // The dialog itself handles both buttons; DatePickerDialog's positive click calls the
        // date-set listener above.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        // cancelable covers the back key; touches outside are controlled separately on the next
        // line.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Buttons exist only once the dialog is shown, so their colours are set in the
                // show listener.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
            }
        });
        return dialog;
    }
}
