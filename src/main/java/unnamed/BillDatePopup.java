/*
 * Month filter whose options are "全部" with a null value, then the current month and the eleven
 * before it, newest first.
 */
package unnamed;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 账单月份筛选：全部（值为 null）及最近 12 个月（值如 2021-02）
 */
public abstract class BillDatePopup extends BillFilterPopup {
    private static final int MONTHS = 12;

    public BillDatePopup(Activity activity) {
        // Both arrays come from the same loop, so each index names the same month in each; index 1
        // is the current month and index 12 is eleven months back.
        super(activity, months("全部", "yyyy年MM月"), months(null, "yyyy-MM"));
    }

    private static String[] months(String first, String pattern) {
        String[] months = new String[MONTHS + 1];
        months[0] = first;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (int i = 1; i <= MONTHS; i++) {
            months[i] = format.format(calendar.getTime());
            // Subtracting a month from January rolls the year back as well.
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }
}
