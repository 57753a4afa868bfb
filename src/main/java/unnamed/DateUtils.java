/*
 * Turns millisecond timestamps and Date values into the date, time and weekday text used by
 * requests and screens. Each long overload wraps the value in a Date and delegates to its Date
 * overload. Every pattern goes through format, and both weekday forms go through dayOfWeek into
 * WEEK.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字。long 类型的时间为毫秒
 */
public class DateUtils {
    /**
     * Indexed 0 to 6 by dayOfWeek, starting with Sunday to match Calendar's order.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 接口参数格式 yyyy-MM-dd
     */
    public static String toApiDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String toApiDate(long time) {
        return toApiDate(new Date(time));
    }

    /**
     * 如 02月01日
     */
    public static String toDisplayDate(Date date) {
        return format("MM月dd日", date);
    }

    /**
     * 如 周一
     */
    public static String toWeekText(Date date) {
        return "周" + WEEK[dayOfWeek(date)];
    }

    public static String formatMonthDay(long time) {
        return formatMonthDay(new Date(time));
    }

    public static String formatMonthDay(Date date) {
        return format("MM-dd", date);
    }

    public static String formatTime(long time) {
        return formatTime(new Date(time));
    }

    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * 如 星期一
     */
    public static String formatWeekday(Date date) {
        return "星期" + WEEK[dayOfWeek(date)];
    }

    private static int dayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps it onto WEEK;
        // Monday gives 2 - 1 = 1, which is 一.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static String format(String pattern, Date date) {
        // A new formatter is built on every call, so no formatter instance is shared between
        // calls; it uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
