/*
 * Pages through articles of one type, keeping the next page number in pageNum across calls. A
 * refresh restarts at page 1. Each delivered page advances the counter, so the following call
 * without refresh asks for the next page.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.ArticleListModel;
import com.mimevik.app.mvp.model.result.ArticleListResult;

import unnamed.ArticleListModelApi;
import unnamed.ArticleListView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class ArticleListPresenter extends BasePresenter<ArticleListModelApi, ArticleListView> {

    /**
     * Page the next request will ask for. A failed request leaves it unchanged, so retrying
     * repeats the same page.
     */
    private int pageNum = 1;

    public ArticleListPresenter(ArticleListView view) {
        super(view);
    }

    @Override
    public ArticleListModelApi createModel() {
        return new ArticleListModel();
    }


    public void loadArticles(final String articleType, final boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        mModel.getList(articleType,pageNum)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ArticleListResult>(mActivity,null) {
                    @Override
                    public void onNext(ArticleListResult value) {
                        super.onNext(value);
                        // Advanced before the view is updated. For example, refresh asks for page
                        // 1, this sets 2, and a later non-refresh call fetches page 2.
                        pageNum++;
                        mView.showArticles(value.getRecords(),value.getTotal(), refresh);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }
                });
    }
}
