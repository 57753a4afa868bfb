/*
 * Receives a page of orders, the total page count, and a restart flag.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.OrderBean;

import java.util.List;

public interface OrderListView extends IView {
    void onOrdersLoaded(int totalPages, List<OrderBean> data, boolean restart);
}
