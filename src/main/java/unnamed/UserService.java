/*
 * Declares four data requests on an interface that extends IModel; each request returns an RxJava
 * Observable of its own result type.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.BannerResult;
import com.mimevik.app.mvp.model.result.MerchantProductListResult;
import com.mimevik.app.mvp.model.result.ScoreResult;
import com.mimevik.app.mvp.model.result.ServiceResult;

import io.reactivex.Observable;

public interface UserService extends IModel {
    Observable<ScoreResult> getScore();

    Observable<BannerResult> getBanner();

    Observable<ServiceResult> getEmployeeService();

    Observable<MerchantProductListResult> getProductList();
}
