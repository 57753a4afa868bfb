/*
 * Converts dp to pixels by scaling with the display density and rounding, so 10 dp at density 2.75
 * gives 28.
 */
package unnamed;

import android.content.Context;

public final class DensityUtil {

    public static int dpToPx(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }


}
