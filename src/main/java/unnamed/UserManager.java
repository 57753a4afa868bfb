package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.mimevik.app.App;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.view.activity.LoginActivity;

/**
 * The logged-in user, kept as JSON in SharedPreferences. Logged in means a stored user with a
 * token.
 */
public class UserManager {
    private static final String KEY_USER = "userInfo";

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Null when no user has been saved or after logout.
     */
    public static UserInfo getUserInfo() {
        String json = preferences().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // commit writes before returning, so a read right after this, such as isLoggedIn, sees the
        // new user.
        preferences().edit().putString(KEY_USER, new Gson().toJson(userInfo)).commit();
    }

    public static boolean isLoggedIn() {
        UserInfo userInfo = getUserInfo();
        // A stored user without a token still counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken());
    }

    public static void gotoLogin() {
        ActivityStack.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class));
    }

    /**
     * When logged out, opens the login screen in place of the activity and returns true.
     */
    public static boolean redirectIfNotLoggedIn(Activity activity) {
        if (isLoggedIn()) {
            return false;
        }
        // Finishing the guarded activity means back from the login screen does not return to it.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
        return true;
    }

    public static void logout() {
        // Removes only the user key; other values in the "user" preferences stay.
        preferences().edit().remove(KEY_USER).commit();
        // Screens reload as logged out, as they reload after a login.
        RxBus.getDefault().post("refresh", "refresh");
    }
}
