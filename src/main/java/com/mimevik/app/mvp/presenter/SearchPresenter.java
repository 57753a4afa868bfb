/*
 * Runs keyword searches through SearchService and keeps the subscriber of the latest search in a
 * field, so the next call can cancel it first. Results reach showSearchResult together with the
 * keyword that produced them.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.SearchModel;
import com.mimevik.app.mvp.model.result.SearchResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;
import unnamed.SearchService;
import unnamed.SearchView;

/**
 * 搜索
 */
public class SearchPresenter extends BasePresenter<SearchService, SearchView> {
    public SearchPresenter(SearchView mView) {
        super(mView);
    }

    @Override
    public SearchService createModel() {
        return new SearchModel();
    }

    /**
     * Subscriber of the most recent search. It is null until the first call and is replaced on
     * every call.
     */
    ErrorHandlerSubscriber searchSubscriber;

    /**
     * 搜索,先取消上一次未完成的搜索
     */
    public void search(final String keyword, String searchName) {
        if (searchSubscriber != null) {
            // Cancelled before it is replaced, because once the assignment below runs no reference
            // to it remains.
            searchSubscriber.cancel();
        }
        searchSubscriber = new ErrorHandlerSubscriber<SearchResult>(mActivity,null) {
            @Override
            public void onNext(SearchResult searchResult) {
                super.onNext(searchResult);
                // The captured keyword is passed back so the view knows which query the result
                // belongs to.
                mView.showSearchResult(searchResult, keyword);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        };
        mModel.search(keyword, searchName)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(searchSubscriber);
    }
}
