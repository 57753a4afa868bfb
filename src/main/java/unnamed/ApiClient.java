/*
 * Wraps the app's background server calls as static methods, each building a request through
 * HttpRequestFactory, executing it into a typed result and subscribing an observer that decides
 * what to do with that result. User sync, token extension, version check and read counting use
 * ApiObserver with an empty onApiError, so their failures stay silent. The two calls that report
 * back, fetchIntegral and fetchEncryptedPhone, cast the given Context to IView for a loading
 * dialog and hand their results to an ApiCallback. syncUserInfo calls extendToken once a profile
 * arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.rxbus.RxBus;
import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.http.request.BaseBodyRequest;
import com.dorbedor.arms.http.request.BaseRequest;
import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.dialog.DialogUpdate;
import com.mimevik.app.mvp.model.bean.UpdateBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.result.ScoreResult;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ApiClient {

    /**
     * 获取最新的用户信息并保存
     */
    public static void syncUserInfo() {
        // Nothing is requested for a guest, so neither the sync nor the chained token extension
        // runs.
        if (UserManager.isLoggedIn()) {
            HttpRequestFactory.get("/airport-member/wxlite/user/getUserInfo")
                    .execute(UserInfo.class)
                    .subscribe(new ApiObserver<UserInfo>() {
                        @Override
                        public void onApiError(ApiException e) {
                            // 抓取用户信息失败不做消息提示
                        }

                        @Override
                        public void onNext(UserInfo userInfo) {
                            super.onNext(userInfo);
                            // 保留本地已保存的手机号、员工标识和 token
                            if (UserManager.getUserInfo() != null) {
                                // The fresh object is the one that gets saved, so these stored
                                // values are copied onto it first, overwriting whatever the server
                                // sent for them.
                                userInfo.setMobile(UserManager.getUserInfo().getMobile());
                                userInfo.setIsEmployee(UserManager.getUserInfo().getIsEmployee());
                                userInfo.setHealthyEmployee(UserManager.getUserInfo().isHealthyEmployee());

                                // A response with a null or empty token falls back to the stored
                                // token, so the refresh does not clear the saved one.
                                if (TextUtils.isEmpty(userInfo.getAccessToken())) {
                                    userInfo.setAccessToken(UserManager.getUserInfo().getAccessToken());
                                }
                                // Saving happens only when a profile was already stored; if none
                                // exists, the fetched profile is dropped.
                                UserManager.saveUserInfo(userInfo);
                            }
                            // Runs whether or not the profile was saved, but only after a
                            // successful fetch, because an error goes to onApiError instead.
                            extendToken();
                        }
                    });
        }
    }

    /**
     * token延时
     */
    public static void extendToken() {
        // Uses the same login guard as syncUserInfo; the response is typed as Object and ignored.
        if (UserManager.isLoggedIn()) {
            HttpRequestFactory.get("/airport-member/wxlite/user/extendingToken")
                    .execute(Object.class)
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onApiError(ApiException e) {
                            // 延时失败不做消息提示
                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                        }
                    });
        }
    }

    /**
     * 检查应用版本更新
     */
    public static void checkAppVersion() {
        BaseRequest request = HttpRequestFactory.get("/airport-content/version/getNewVersionInfo");
        // The installed version name and a fixed platform value go out as query parameters.
        request.params("version", DensityUtils.getVersionName());
        request.params("platform", "YOUR_PLATFORM_ID");
        request
                .execute(UpdateBean.class)
                .subscribe(new ApiObserver<UpdateBean>() {
                    @Override
                    public void onApiError(ApiException e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(UpdateBean updateBean) {
                        super.onNext(updateBean);
                        // The dialog needs a FragmentActivity, so it attaches to whichever
                        // activity is on top of ActivityStack when the response arrives.
                        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
                        // A response without a version or content shows nothing, and so does a top
                        // activity that is not a FragmentActivity.
                        if (currentActivity != null && updateBean != null && updateBean.getVersion() != null && updateBean.getContent() != null) {
                            if (currentActivity instanceof FragmentActivity) {
                                new DialogUpdate((FragmentActivity) currentActivity, updateBean).showDialog();
                            }
                        }
                    }
                });

    }

    /**
     * 统计文章阅读数
     */
    public static void countArticleRead(final String articleId) {
        // The id is sent in a JSON body built from RequestParams, not as a query parameter.
        BaseBodyRequest request = HttpRequestFactory.post("/airport-content/article/countReadNum");
        final RequestParams params = new RequestParams();
        params.put("id", articleId);

        request.jsonBody(params.toString());
        request.execute(Object.class)
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onApiError(ApiException e) {
                    }

                    @Override
                    public void onNext(Object obj) {
                        super.onNext(obj);
                        // On success the article id is posted on RxBus under the "articleRead"
                        // tag; a failed request posts nothing.
                        RxBus.getDefault().post(articleId, "articleRead");
                    }
                });

    }

    /**
     * 获取用户当前积分
     *
     * @param isShowProgress true 显示对话框，false 不显示
     */
    public static void fetchIntegral(final Context context, boolean isShowProgress, final ApiCallback callback) {
        // context must be an IView, because it is cast for lifecycle binding through compose and,
        // when isShowProgress is true, for its loading dialog; otherwise null is passed as the
        // dialog.
        HttpRequestFactory.get("/airport-mall/integralrecord/queryIntegralValueForApi")
                .execute(ScoreResult.class)
                .compose(RxLifecycleUtils.bindToLifecycle((IView) context))
                .subscribe(new ErrorHandlerSubscriber<ScoreResult>(context, isShowProgress ? ((IView) context).getLoadingDialog() : null) {

                    @Override
                    public void onApiError(ApiException e) {
                        // The base error handling runs before the callback, and a null callback is
                        // allowed on both paths.
                        super.onApiError(e);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ScoreResult obj) {
                        super.onNext(obj);
                        if (callback != null) {
                            // The whole ScoreResult is passed as an Object, so the callback must
                            // cast it.
                            callback.onSuccess(obj);
                        }
                    }
                });
    }


    /**
     * 通过用户手机号获取加密后的手机号
     */
    public static void fetchEncryptedPhone(final Context context, String phone, final ApiCallback callback) {
        // Unlike fetchIntegral, the loading dialog is always passed and the request is not bound
        // to a lifecycle; context must still be an IView.
        BaseRequest request = HttpRequestFactory.get("/airport-member/wxlite/user/getHealthyEncryptPhone");
        request.params("phone", phone);
        request
                .execute(Object.class)
                .subscribe(new ErrorHandlerSubscriber<Object>(context, ((IView) context).getLoadingDialog()) {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(Object obj) {
                        super.onNext(obj);
                        try {
                            // The result is re-parsed from its toString() as a JSON object, and
                            // only the phoneEncrypt string is taken from it.
                            String phoneEncrypt = new JSONObject(obj.toString()).getString("phoneEncrypt");
                            if (callback != null) {
                                callback.onSuccess(phoneEncrypt);
                            }
                        } catch (JSONException e) {
                            // A missing or malformed phoneEncrypt field only prints the stack
                            // trace; neither onSuccess nor onFailure is called, so the caller gets
                            // no answer.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Receives the results of the two calls that report back: onSuccess gets a ScoreResult from
     * fetchIntegral and a String from fetchEncryptedPhone.
     */
    public interface ApiCallback {

        void onSuccess(Object data);

        void onFailure();
    }

}
