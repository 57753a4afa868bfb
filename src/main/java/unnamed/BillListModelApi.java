package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * Bills filtered by bill date and pay status (null: no filter), and a payment order for bills.
 */
public interface BillListModelApi extends IModel {
    Observable<Object> getList(String billDate, String payStatus);

    /**
     * All listed bills are paid together in one order.
     */
    Observable<CreateOrderResult> submit(List<String> billNos);
}
