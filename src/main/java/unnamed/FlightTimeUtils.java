/*
 * Reduces a FlightBean's three departure or arrival timestamps to one clock text, using bestTime
 * and DateUtils.formatTime.
 */
package unnamed;

import com.mimevik.app.mvp.model.bean.FlightBean;

/**
 * 航班起降时间：优先实际时间，其次预计时间，最后计划时间（HH:mm）
 */
public class FlightTimeUtils {

    public static String getStartTime(FlightBean bean) {
        return bestTime(bean.getDepActualDate(), bean.getDepEstimatedDate(), bean.getDepScheduledDate());
    }

    public static String getEndTime(FlightBean bean) {
        return bestTime(bean.getArrActualDate(), bean.getArrEstimatedDate(), bean.getArrScheduledDate());
    }

    private static String bestTime(long actual, long estimated, long scheduled) {
        // Zero counts as no value, so a zero actual time with a nonzero estimated time picks the
        // estimated one.
        long time = actual != 0 ? actual : estimated != 0 ? estimated : scheduled;
        // The text becomes "--" only when all three times are 0.
        return time != 0 ? DateUtils.formatTime(time) : "--";
    }
}
