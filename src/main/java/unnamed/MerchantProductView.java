/*
 * View contract a presenter fills with a product list, banners, services, a points string or an
 * error message, on top of the base IView.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.model.result.MerchantProductListResult;

import java.util.List;

public interface MerchantProductView extends IView {
    void showProducts(MerchantProductListResult messages);

    void showError(String msg);

    void showBanners(List<BannerBean> messages);

    void showServices(List<ServiceBean> serviceBeanList);

    void showPoints(String points);
}
