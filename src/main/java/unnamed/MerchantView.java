/*
 * Callbacks for the merchant page: merchant info, its products, and whether a coupon claim
 * succeeded.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.MerchantInfoResult;
import com.mimevik.app.mvp.model.result.MerchantProductResult;

public interface MerchantView extends IView {
    void onMerchantInfo(MerchantInfoResult result);

    void onMerchantProducts(MerchantProductResult result);

    void onReceiveCoupon(boolean result);
}
