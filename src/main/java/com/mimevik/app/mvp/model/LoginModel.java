/*
 * Login requests. getCode posts the phone number so the server sends a verification code. login
 * posts the mobile number and that code and reads the reply as a UserInfo.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.bean.UserInfo;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.LoginService;
import unnamed.RequestParams;

public class LoginModel implements LoginService {
    @Override
    public Observable<Object> getCode(String phone) {
        PostRequest request = HttpRequestFactory.post(Api.SEND_VALIDATECODE);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // The phone number is sent in a JSON body, not in the query string.
        request.jsonBody(params.toString());
        return request.execute(Object.class);
    }

    @Override
    public Observable<UserInfo> login(String mobile, String code) {
        PostRequest request = HttpRequestFactory.post(Api.LOGIN);
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        request.jsonBody(params.toString());
        // The caller receives the UserInfo from the reply data, and nothing here stores it.
        return request.execute(UserInfo.class);
    }
}
