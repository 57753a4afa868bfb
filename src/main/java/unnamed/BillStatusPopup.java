/*
 * Pay status filter with three localized options whose values are "0", "1" and "2".
 */
package unnamed;

import android.app.Activity;

import com.mimevik.app.R;

/**
 * 缴费状态筛选，值为 payStatus：0 未缴费，1 缴费中，2 已缴费
 */
public abstract class BillStatusPopup extends BillFilterPopup {

    public BillStatusPopup(Activity activity) {
        super(activity, new String[]{activity.getString(R.string.bill_notpay), activity.getString(R.string.bill_paying),
                activity.getString(R.string.bill_pay)}, new String[]{"0", "1", "2"});
    }
}
