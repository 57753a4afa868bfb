package unnamed;

import com.dorbedor.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Airports of one border type (1 domestic, 0 international), as a JSON array of groups.
 */
public interface AirportListModelApi extends IModel {
    /**
     * Emits the untyped response; the caller parses the groups.
     */
    Observable<Object> getList(int borderType);
}
