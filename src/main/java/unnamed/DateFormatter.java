/*
 * Formats a date as year-month-day and 24-hour time in one fixed pattern.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * 如 2021-02-01 12:30:00
     */
    public static String format(Date date) {
        // A new SimpleDateFormat on each call means no instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
