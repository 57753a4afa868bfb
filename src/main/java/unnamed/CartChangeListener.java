/*
 * Callback for a product whose quantity in the cart has changed.
 */
package unnamed;

import com.mimevik.app.mvp.model.bean.ProductBean;

/**
 * 购物车中商品数量变化
 */
public interface CartChangeListener {
    void onCartChanged(ProductBean product);
}
