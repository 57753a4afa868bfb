/*
 * Screen contract that receives the article categories to display.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;

import java.util.List;

public interface ArticleView extends IView {
    void showArticleTypes(List<ArticleTypeBean> articleTypes);
}
