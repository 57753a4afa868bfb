/*
 * View contract that adds no methods to IView.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;

public interface FlightSearchView extends IView {

}
