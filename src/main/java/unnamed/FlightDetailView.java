/*
 * View callbacks that receive the banner list and one flight's details for display.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.FlightBean;

import java.util.List;

public interface FlightDetailView extends IView {
    void showBanners(List<BannerBean> banners);

    void showDetail(FlightBean flight);
}
