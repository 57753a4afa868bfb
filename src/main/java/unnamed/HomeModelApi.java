package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.BannerResult;
import com.mimevik.app.mvp.model.result.ServiceResult;
import com.mimevik.app.mvp.model.result.WeatherResult;

import io.reactivex.Observable;

/**
 * Requests behind the home page. Each observable emits the parsed response.
 */
public interface HomeModelApi extends IModel {
    Observable<BannerResult> getBanner();

    /**
     * Services of one label: 5 the top grid, 8 the flight shortcuts.
     */
    Observable<ServiceResult> getService(int serviceType);

    /**
     * Article categories, as a JSON array.
     */
    Observable<Object> getArticleType();

    Observable<WeatherResult> getWeather();

    /**
     * Employee services come back in the same result form as getService.
     */
    Observable<ServiceResult> getEmployeeService();
}
