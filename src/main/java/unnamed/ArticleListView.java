/*
 * Screen contract that receives the articles to show, a count and a refresh flag.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.ArticleBean;

import java.util.List;

public interface ArticleListView extends IView {
    void showArticles(List<ArticleBean> result, int count, boolean isRefresh);
}
