package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.ProductListResult;

import io.reactivex.Observable;

/**
 * One page of merchants of a type (1 lounge, 2 food, 3 retail, 4 speciality).
 */
public interface ProductListService extends IModel {
    /**
     * categoryId takes one of the types listed above, and page selects the page.
     */
    Observable<ProductListResult> getList(int categoryId, int page);
}
