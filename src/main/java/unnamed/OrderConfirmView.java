package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.model.result.ProductPriceResult;

public interface OrderConfirmView extends IView {
    /**
     * Delivers the values from OrderConfirmService.getScore as two numbers.
     */
    void onScoreLoaded(double score, double rate);

    void onPriceLoaded(ProductPriceResult result);

    /**
     * Gets the order on success, or null with the error message.
     */
    void onCreateOrder(CreateOrderResult result, String error);
}
