/*
 * Logs at debug level under one tag; a null message is logged as "null".
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
