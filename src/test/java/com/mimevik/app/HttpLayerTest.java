package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.dialog.LoadingDialog;
import com.mimevik.app.mvp.model.result.ScoreResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogView;
import unnamed.UserManager;

/** The HTTP layer (envelope, token header, Object results) through ApiClient against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** ApiClient takes its context as the screen (IView), as the app's activities are. */
    public static class Screen extends FragmentActivity implements IView {
        /**
         * ApiClient reaches the activity through the view, so this screen hands back itself.
         */
        @Override
        public Activity getActivity() {
            return this;
        }

        @Override
        public DialogView getLoadingDialog() {
            // Each call builds a new dialog; the test later reads the latest one shown to check
            // that it closed.
            return new LoadingDialog(this);
        }

        @Override
        public void showToast(String message) {
        }
    }

    @Test
    public void tokenIsSentWhileLoggedInAndRefusalsCarryTheServerMessage() {
        String phone = "13200000001";
        // Logged in before the first request, so the first two calls go out with a token.
        Gateway.login(phone);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Successes and the "failure" marker land here in arrival order, so each wait counts on
        // exactly one more entry per call.
        List<Object> answers = new ArrayList<>();
        ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }

            @Override
            public void onFailure() {
                answers.add("failure");
            }
        };

        // data is unwrapped into the bean: a new user's points and the points rate; the loading dialog closes
        ApiClient.fetchIntegral(screen, true, callback);
        Gateway.waitFor(() -> answers.size() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ScoreResult score = (ScoreResult) answers.get(0);
        // Delta 0 makes these exact: a new user has 100 points and a rate of 0.01.
        assertEquals(100, score.getValue(), 0);
        assertEquals(0.01, score.getIntegralRate(), 0);

        // an Object result is JSON text again: ApiClient reads the web page's phone from it with JSONObject
        ApiClient.fetchEncryptedPhone(screen, phone, callback);
        Gateway.waitFor(() -> answers.size() == 2);
        // The result of this call is the phone read out as a String, not a bean.
        assertFalse(((String) answers.get(1)).isEmpty());

        // logged out, no token goes: the refusal's message reaches the error path
        UserManager.logout();
        ApiClient.fetchIntegral(screen, false, callback);
        Gateway.waitFor(() -> answers.size() == 3);
        assertEquals("failure", answers.get(2));
        // The toast text is the server's refusal message, not one built by the app.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ApiClient.fetchEncryptedPhone(screen, phone, callback);
        Gateway.waitFor(() -> answers.size() == 4);
        assertEquals("failure", answers.get(3));
    }
}
