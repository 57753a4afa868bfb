/*
 * Receives a page of merchants for a type, and whether it is a refresh.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.MerchantBean;

import java.util.List;

public interface ProductListView extends IView {
    void showProducts(int type, List<MerchantBean> products, boolean isRefresh);
}
