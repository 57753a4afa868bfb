/*
 * Receives a loaded product detail result for display.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.ProductDetailResult;

public interface ProductDetailView extends IView {
    void showProductDetail(ProductDetailResult result);
}
