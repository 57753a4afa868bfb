/*
 * Model contract that fetches one page of orders filtered by status and keyword.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.OrderListResult;

import io.reactivex.Observable;

public interface OrderListService extends IModel {
    Observable<OrderListResult> getList(String status, String keyword, int page);
}
