/*
 * Requests account cancellation through SettingService and reports either success or the API error
 * message to SettingView.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.dialog.LoadingDialog;
import com.mimevik.app.mvp.model.SettingModel;

import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;
import unnamed.SettingService;
import unnamed.SettingView;

public class SettingPresenter extends BasePresenter<SettingService, SettingView> {
    public SettingPresenter(SettingView mView) {
        super(mView);
    }

    @Override
    public SettingService createModel() {
        return new SettingModel();
    }

    /**
     * 注销账号
     */
    public void cancelAccount() {
        // Each call creates a new LoadingDialog for the activity instead of taking one from the
        // view. That dialog and two flags go to ErrorHandlerSubscriber.
        mModel.cancelAccount()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity, new LoadingDialog(mActivity), true, false) {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        // On failure the view gets false with the message, and on success (713) it
                        // gets true with a null message.
                        mView.showCancelAccountResult(false, e.getMessage());
                    }

                    @Override
                    public void onNext(Object objectBaseResult) {
                        super.onNext(objectBaseResult);
                        mView.showCancelAccountResult(true, null);
                    }
                });
    }
}
