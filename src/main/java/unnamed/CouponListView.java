/*
 * Screen contract that receives the coupon list to display.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.CouponBean;

import java.util.List;

public interface CouponListView extends IView {
    void showCoupons(List<CouponBean> coupons);
}
