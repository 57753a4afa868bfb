/*
 * Receives search results together with the keyword that produced them.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.SearchResult;

public interface SearchView extends IView {
    void showSearchResult(SearchResult result, String keyword);
}
