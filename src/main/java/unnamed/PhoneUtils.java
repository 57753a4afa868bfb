/*
 * Phone helpers for opening the dialer and for masked display.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 隐藏手机号中间四位，如 138****1234
     */
    public static String maskPhone(String phone) {
        // Needs at least 7 characters or substring throws; for example, 13812345678 becomes 138 +
        // **** + 5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
