/*
 * Runs a search against Api.SEARCH and parses the reply into SearchResult. keyword is passed on
 * without a null check, while searchName is added only when it is non-null.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.SearchResult;

import io.reactivex.Observable;
import unnamed.ApiResultRequest;
import unnamed.HttpRequestFactory;
import unnamed.SearchService;

public class SearchModel implements SearchService {
    @Override
    public Observable<SearchResult> search(String keyword, String searchName) {
        ApiResultRequest request = HttpRequestFactory.get(Api.SEARCH);
        request.params("keyword", keyword);
        if (searchName != null) {
            request.params("searchName", searchName);
        }
        return request.execute(SearchResult.class);
    }
}
