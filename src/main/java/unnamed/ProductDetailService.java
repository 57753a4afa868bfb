/*
 * Model contract that loads one product's detail by its product id.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.ProductDetailResult;

import io.reactivex.Observable;

public interface ProductDetailService extends IModel {
    Observable<ProductDetailResult> getDetail(String productId);
}
