/*
 * Declares no requests; it only ties a flight model to IModel.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;

public interface FlightModelApi extends IModel {
}
