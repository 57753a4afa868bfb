/*
 * Drives the login screen: asks the model to send a verification code to a phone number, then logs
 * in with that phone and code, and reports each outcome to UserInfoView. Each request comes from
 * the model and passes through RxLifecycleUtils.bindToLifecycle(mView). It is then consumed by an
 * anonymous ErrorHandlerSubscriber whose callbacks call super before touching the view. A
 * successful login also stores the user, posts a "refresh" event and calls JPushManager before the
 * view receives the user.
 */
package com.mimevik.app.mvp.presenter;

import com.blankj.rxbus.RxBus;
import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.jpush.JPushManager;
import com.mimevik.app.mvp.model.LoginModel;
import com.mimevik.app.mvp.model.bean.UserInfo;

import unnamed.ErrorHandlerSubscriber;
import unnamed.LoginService;
import unnamed.UserInfoView;
import unnamed.RxLifecycleUtils;
import unnamed.UserManager;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginService, UserInfoView> {
    public LoginPresenter(UserInfoView mView) {
        super(mView);
    }

    @Override
    public LoginService createModel() {
        // Supplies a new LoginModel as this presenter's LoginService.
        return new LoginModel();
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号
     */
    public void requestCode(String phone) {
        mModel.getCode(phone)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity, null) {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        // On failure the view gets false with the API message, and on success it
                        // gets true with a null message, so callers should check the flag rather
                        // than the text.
                        mView.showResult(false, e.getMessage());
                    }

                    @Override
                    public void onNext(Object objectBaseResult) {
                        super.onNext(objectBaseResult);
                        mView.showResult(true, null);
                    }
                });
    }

    /**
     * 登录
     *
     * @param mobile   手机
     * @param code     验证码
     */
    public void login(final String mobile, String code) {
        mModel.login(mobile, code)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<UserInfo>(mActivity, mView.getLoadingDialog(), true) {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        // The mobile argument is written onto the returned UserInfo before it is
                        // saved, so the stored record carries the number that was entered; mobile
                        // is final because the anonymous subscriber captures it.
                        userInfo.setMobile(mobile);
                        // Saving, the "refresh" post and the push login all run before
                        // showUserInfo, so they are done before the view reacts to the login.
                        UserManager.saveUserInfo(userInfo);
                        RxBus.getDefault().post("refresh", "refresh");
                        JPushManager.onLogin();
                        mView.showUserInfo(userInfo);
                    }
                });
    }
}
