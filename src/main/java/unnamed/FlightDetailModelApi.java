/*
 * Model contract for a flight detail screen: one request for banners and one for a flight's
 * details, both as Observables.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.result.BannerResult;

import io.reactivex.Observable;

public interface FlightDetailModelApi extends IModel {
    Observable<BannerResult> getBanner();

    Observable<FlightBean> getDetail(FlightParams params);
}
