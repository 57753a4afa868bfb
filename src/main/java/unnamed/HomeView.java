/*
 * Callbacks through which the home screen receives its banners, the services for one label,
 * article categories, weather and employee services, each delivered separately.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.model.bean.WeatherBean;

import java.util.List;

public interface HomeView extends IView {
    void showBanners(List<BannerBean> banners);

    /**
     * @param type the service label asked for (5 or 8)
     */
    void showServices(List<ServiceBean> data, int type);

    void showArticleTypes(List<ArticleTypeBean> list);

    void showWeather(WeatherBean weatherBean);

    void showEmployeeServices(List<ServiceBean> list);
}
