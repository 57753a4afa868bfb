package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.AirportBean;

import java.util.List;

public interface AirportListView extends IView {
    /**
     * @param borderType the border type the list was asked for (1 domestic, 0 international)
     */
    void showAirportList(List<AirportBean> list, int borderType);

    /**
     * Called with the message when the request fails.
     */
    void showError(String msg);
}
