/*
 * MVP view contract through which a presenter hands over a list of banners to display.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.BannerBean;

import java.util.List;

public interface BuyView extends IView {

    void showBanners(List<BannerBean> banners);
}
