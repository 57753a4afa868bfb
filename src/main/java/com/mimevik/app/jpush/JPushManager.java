/*
 * Starts the push SDK and, after login, posts the device's push registration id to the server.
 * Without that post the server cannot link this device to the user. A missing id skips the post,
 * and binding errors are swallowed so the user sees no message.
 */
package com.mimevik.app.jpush;

import android.app.Application;
import android.text.TextUtils;

import com.dorbedor.arms.http.exception.ApiException;
import com.mimevik.app.App;
import com.mimevik.app.mvp.model.api.Api;

import cn.jpush.android.api.JPushInterface;
import unnamed.ApiObserver;
import unnamed.HttpRequestFactory;

/**
 * 极光推送：初始化，登录后把推送注册 id 绑定到当前用户
 */
public class JPushManager {

    public static void init(Application application) {
        JPushInterface.init(application);
    }

    public static void onLogin() {
        // The id comes from the application context held by App, not from a caller's context.
        String registrationId = JPushInterface.getRegistrationID(App.getInstance());
        // 推送未初始化（未同意隐私政策）时没有注册 id，不绑定
        if (TextUtils.isEmpty(registrationId)) {
            return;
        }
        // The reply data is ignored, so it is read as Object.
        HttpRequestFactory.post(Api.BINGDING_REGISTRATION_ID)
                .params("registrationId", registrationId)
                .execute(Object.class)
                .subscribe(new ApiObserver<Object>() {
                    // This override is deliberately left empty.
                    @Override
                    public void onApiError(ApiException e) {
                        // 绑定失败不做消息提示
                    }
                });
    }
}
