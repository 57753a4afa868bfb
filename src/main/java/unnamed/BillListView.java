package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.BillBean;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import java.util.List;

public interface BillListView extends IView {
    /**
     * Gets the whole filtered list, since getList has no paging.
     */
    void showBills(List<BillBean> bills);

    /**
     * Gets the order on success, or null with the error message.
     */
    void onOrderCreated(CreateOrderResult order, String errMsg);
}
