/*
 * Model contract for recharging: reads the balance, and creates a recharge order for an amount
 * given as text.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import io.reactivex.Observable;

public interface RechargeService extends IModel {
    Observable<BalanceResult> getBalance();

    Observable<CreateOrderResult> recharge(String money);
}
