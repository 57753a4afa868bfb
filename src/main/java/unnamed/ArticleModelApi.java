package unnamed;

import com.dorbedor.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Article categories, as a JSON array.
 */
public interface ArticleModelApi extends IModel {
    /**
     * Emits the untyped JSON array; parsing is left to the caller.
     */
    Observable<Object> getType();
}
