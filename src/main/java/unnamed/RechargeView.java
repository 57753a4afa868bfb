package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

public interface RechargeView extends IView {
    /**
     * Receives the balance from RechargeService.getBalance for display.
     */
    void showBalance(BalanceResult result);

    /**
     * Gets the order on success, or null with the error message.
     */
    void showOrderResult(CreateOrderResult result, String errorMessage);
}
