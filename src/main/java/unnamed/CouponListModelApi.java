package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.CouponListResult;

import io.reactivex.Observable;

/**
 * The user's coupons usable at one merchant.
 */
public interface CouponListModelApi extends IModel {
    Observable<CouponListResult> getCoupon(String merchantId);
}
