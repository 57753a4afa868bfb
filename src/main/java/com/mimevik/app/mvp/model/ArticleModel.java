/*
 * GET of the article types, with the reply data left as an untyped Object.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;

import io.reactivex.Observable;
import unnamed.ArticleModelApi;
import unnamed.HttpRequestFactory;

public class ArticleModel implements ArticleModelApi {
    @Override
    public Observable<Object> getType() {
        return HttpRequestFactory.get(Api.ARTICLE_TYPE).execute(Object.class);
    }
}
