/*
 * Model contract for a merchant page, keyed by merchant number: the merchant's info and products,
 * plus claiming a coupon by its id.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.MerchantInfoResult;
import com.mimevik.app.mvp.model.result.MerchantProductResult;

import io.reactivex.Observable;

public interface MerchantService extends IModel {
    Observable<MerchantInfoResult> getMerchantInfo(String merchantNumber);

    Observable<MerchantProductResult> getMerchantProduct(String merchantNumber);

    /**
     * Claims one coupon of the merchant.
     */
    Observable<Object> getCoupon(String couponId);
}
