package com.mimevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimevik.app.mvp.model.LoginModel;
import com.mimevik.app.mvp.model.bean.UserInfo;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gateway.GatewayServer;
import io.reactivex.Observable;
import unnamed.UserManager;

/**
 * Test support: the gateway stand-in, started once on a free port of 127.0.0.1 with api.base pointed at it,
 * and waiting for the app's requests (they answer on other threads and are delivered on the main looper).
 */
public final class Gateway {

    /**
     * Port 0 lets the system pick a free port.
     */
    public static final GatewayServer SERVER = GatewayServer.start(0);

    static {
        // Static setup runs in source order, so SERVER has already started here. Test classes
        // touch SERVER first so this runs before the app makes a request.
        System.setProperty("api.base", SERVER.baseUrl());
    }

    private Gateway() {
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // A 10-second deadline by the wall clock, so a lost response fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Responses arrive on other threads and are posted to the main looper; idle runs them.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // Gives the network threads time before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first value of one of the app's requests; its error is thrown. */
    public static <T> T await(Observable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        // The value and the error share one reference. A request that ends without emitting
        // anything times out after 10 s.
        request.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /** The code of the last text message the gateway sent to this phone. */
    public static String smsCode(String phone) {
        // The first run of six digits in the last message, or null if there is none.
        Matcher m = Pattern.compile("\\d{6}").matcher(SERVER.lastSms(phone));
        return m.find() ? m.group() : null;
    }

    /** Logs in through the app's login model and stores the user as the login screen does. */
    public static UserInfo login(String phone) {
        LoginModel model = new LoginModel();
        await(model.getCode(phone));
        UserInfo user = await(model.login(phone, smsCode(phone)));
        user.setMobile(phone);
        UserManager.saveUserInfo(user);
        return user;
    }
}
