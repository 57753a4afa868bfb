/*
 * Backs the home screen with two independent requests, an employee check for a client id and a
 * paged message load. Each stream passes through RxLifecycleUtils.bindToLifecycle(mView), and its
 * anonymous ErrorHandlerSubscriber callbacks call super before calling MainView. Completing a load
 * of page 0 also starts an app version check.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.MainModel;
import com.mimevik.app.mvp.model.result.HomeMsgResult;
import com.mimevik.app.mvp.model.result.JudgeEmployeeResult;

import unnamed.ApiClient;
import unnamed.ErrorHandlerSubscriber;
import unnamed.MainService;
import unnamed.MainView;
import unnamed.RxLifecycleUtils;

/**
 * 首页
 */
public class MainPresenter extends BasePresenter<MainService, MainView> {

    public MainPresenter(MainView mView) {
        super(mView);
    }

    @Override
    public MainService createModel() {
        return new MainModel();
    }

    /**
     * 员工验证
     */
    public void checkEmployee(String wxClientId) {
        mModel.judgeEmployee(wxClientId)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<JudgeEmployeeResult>(mActivity, null) {
                    @Override
                    public void onNext(JudgeEmployeeResult judgeEmployeeResult) {
                        super.onNext(judgeEmployeeResult);
                        // The view receives the result on success and null on an API error (125),
                        // so onJudgeEmployee must treat null as a failed check.
                        mView.onJudgeEmployee(judgeEmployeeResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        mView.onJudgeEmployee(null);
                    }
                });
    }

    /**
     * 获取首页消息
     */
    public void loadPage(final int page) {
        mModel.getPageMsg(page)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<HomeMsgResult>(mActivity, null) {
                    @Override
                    public void onNext(HomeMsgResult homeMsgResult) {
                        super.onNext(homeMsgResult);
                        // The page argument is captured and handed back with the data, so the view
                        // can tell a first page from a later one without tracking it itself.
                        mView.onHomeMsg(homeMsgResult, page);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The version check runs only from onComplete and only for page 0:
                        // loadPage(0) triggers it once the stream completes, and loadPage(2) never
                        // does.
                        if (page == 0) {
                            ApiClient.checkAppVersion();

                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }

}
