/*
 * Loads the list of article types on each call and hands it to the view. The request shows a new
 * LoadingDialog and is bound to the view's lifecycle. The untyped reply is read from its toString
 * text as a JSON array of ArticleTypeBean. A Gson failure skips showArticleTypes and reuses the
 * error path of a failed request.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimevik.app.dialog.LoadingDialog;
import com.mimevik.app.mvp.model.ArticleModel;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;

import java.util.List;

import unnamed.ArticleModelApi;
import unnamed.ArticleView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class ArticlePresenter extends BasePresenter<ArticleModelApi, ArticleView> {
    public ArticlePresenter(ArticleView view) {
        super(view);
    }

    /**
     * Each call gives its subscriber a newly created LoadingDialog instance.
     */
    public void loadArticleTypes() {
        mModel.getType()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity,new LoadingDialog(mActivity)) {

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        try {
                            // Parses the untyped payload through its JSON text; a failure is
                            // toasted.
                            List<ArticleTypeBean> list = new Gson().fromJson(value.toString(), new TypeToken<List<ArticleTypeBean>>() {
                            }.getType());
                            mView.showArticleTypes(list);
                        } catch (Exception ex) {
                            // an unparsable response is reported like a failed request
                            onApiError(ApiException.handle(ex));
                        }
                    }
                });
    }


    /**
     * Returns a new ArticleModel each time it is called.
     */
    @Override
    public ArticleModelApi createModel() {
        return new ArticleModel();
    }
}
