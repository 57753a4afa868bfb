/*
 * GET of one page of articles, optionally limited to one type. The page number goes in current and
 * the page size is fixed at 10.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.ArticleListResult;

import io.reactivex.Observable;
import unnamed.ApiResultRequest;
import unnamed.ArticleListModelApi;
import unnamed.HttpRequestFactory;

public class ArticleListModel implements ArticleListModelApi {
    @Override
    public Observable<ArticleListResult> getList(String articleType, int pageNum) {
        ApiResultRequest request = HttpRequestFactory.get(Api.ARTICLE_LIST);
        // 全部资讯不传分类
        if (articleType != null) {
            request.params("typeId", articleType);
        }
        // For example, pageNum 2 sends current=2&size=10 after any typeId.
        request.params("current", String.valueOf(pageNum));
        request.params("size", "10");
        return request.execute(ArticleListResult.class);
    }
}
