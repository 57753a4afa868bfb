/*
 * Static helpers for short toasts, pixel sizes from display metrics, package details and shutting
 * the app down.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.Toast;

import com.mimevik.app.App;

/**
 * Toasts, screen and app information.
 */
public class DensityUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 14sp at scale 2.75 gives
        // 38.5 + 0.5, which becomes 39.
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName() {
        // Takes the context from App, so callers need no Context; a missing package yields an
        // empty string.
        Context context = App.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 关闭所有页面并结束进程
     */
    public static void exitApp() {
        // Finishes activities through ActivityStack with an empty class array, then kills this
        // app's own process by its pid.
        ActivityStack.getInstance().finishAllExcept(new Class[]{});
        Process.killProcess(Process.myPid());
    }
}
