/*
 * Declares no requests; it only ties a search model to IModel.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;

public interface FlightSearchModelApi extends IModel {
}
