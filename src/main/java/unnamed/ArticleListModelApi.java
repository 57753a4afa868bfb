package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.ArticleListResult;

import io.reactivex.Observable;

/**
 * One page of articles of a category; a null category means all articles.
 */
public interface ArticleListModelApi extends IModel {
    /**
     * One call returns one page; callers step pageNum to load more.
     */
    Observable<ArticleListResult> getList(String articleType, int pageNum);
}
