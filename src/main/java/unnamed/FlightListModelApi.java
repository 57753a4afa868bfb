/*
 * Model contract that fetches one numbered page of flights matching the given parameters.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.result.FlightListResult;

import io.reactivex.Observable;

public interface FlightListModelApi extends IModel {
    Observable<FlightListResult> getList(FlightParams params, int pageNum);
}
