/*
 * View callback receiving a page of flights, their total and a refresh flag.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.FlightBean;

import java.util.List;

public interface FlightListView extends IView {
    void showFlights(int total, List<FlightBean> flights, boolean refresh);
}
