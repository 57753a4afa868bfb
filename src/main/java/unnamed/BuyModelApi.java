/*
 * Fetches the banner data as a typed BannerResult.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.BannerResult;

import io.reactivex.Observable;

public interface BuyModelApi extends IModel {
    Observable<BannerResult> getBanner();
}
