/*
 * Model contract that runs a keyword search, with searchName passed alongside the keyword.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.SearchResult;

import io.reactivex.Observable;

public interface SearchService extends IModel {
    Observable<SearchResult> search(String keyword, String searchName);
}
