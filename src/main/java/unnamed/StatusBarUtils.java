/*
 * Makes an activity draw under a transparent status bar, then pushes chosen top views down by the
 * system status bar height. setStatusBarTransparent works on the window, and applyTopPadding works
 * on one view at a time. Each view that has been offset goes into a weakly keyed set, so repeat
 * calls add nothing and the set does not keep dead views alive.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 沉浸式状态栏：页面内容延伸到状态栏下，顶部控件让出状态栏高度
 */
public class StatusBarUtils {

    /** Views already offset: a tab shown again calls applyTopPadding again. */
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<>());

    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 顶部控件加上状态栏高度的上边距（固定高度的控件同时增高），每个控件只加一次
     */
    public static void applyTopPadding(Activity activity, View view) {
        if (!PADDED.add(view)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height above zero grows, because MATCH_PARENT and WRAP_CONTENT are
        // negative. For example, a 144 px bar with a 72 px status bar becomes 216 px, which keeps
        // 144 px below the new padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and the offset is then zero.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
