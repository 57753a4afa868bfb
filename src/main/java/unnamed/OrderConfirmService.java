/*
 * Model contract for order confirmation: the user's score, the price for the chosen goods
 * parameters, and creating the order from those same parameters.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.model.result.ProductPriceResult;
import com.mimevik.app.mvp.model.result.ScoreResult;

import io.reactivex.Observable;

public interface OrderConfirmService extends IModel {
    Observable<ScoreResult> getScore();

    Observable<ProductPriceResult> getPrice(GoodsParams goodsParams);

    Observable<CreateOrderResult> createOrder(GoodsParams goodsParams);
}
