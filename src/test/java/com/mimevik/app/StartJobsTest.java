/*
 * Runs the app's start-up path on real activities under Robolectric. Privacy consent on
 * SplashActivity is stored in the "privacy" preferences under "show" and gates push registration
 * and the move on to MainActivity. Routes are passed as JSON in the "action" extra, either from
 * the splash or from a push notification. The tests also cover MainActivity's tabs and double-back
 * exit, the user sync and employee check at start, tab notices, and the update dialog. Activities
 * are opened through open, which records each controller for tearDown to close. next idles the
 * main looper before taking the next started intent, and dialogs are looked up as fragments tagged
 * with their simple class names.
 */
package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mimevik.app.dialog.DialogPrivacy;
import com.mimevik.app.dialog.DialogUpdate;
import com.mimevik.app.dialog.PopupDialog;
import com.mimevik.app.mvp.model.bean.UpdateBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.view.activity.LoginActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.SplashActivity;
import com.mimevik.app.mvp.view.activity.WebActivity;
import com.mimevik.app.mvp.view.fragment.BuyFragment;
import com.mimevik.app.mvp.view.fragment.FlightSearchFragment;
import com.mimevik.app.mvp.view.fragment.HomeFragment;
import com.mimevik.app.mvp.view.fragment.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;
import unnamed.ActivityStack;
import unnamed.UserManager;

/** Jobs 1-5 and 30 of gaps/jobs.md: launch, consent, deep links and pushes, tabs, start-up checks, notices, update. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * A route to the mall with code RE00040. It is used as the splash extra and must reach
     * MainActivity unchanged.
     */
    private static final String MALL = "{\"modeType\":2,\"serviceMode\":\"Mall?code=RE00040\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        assertNotNull(Gateway.SERVER);
        ActivityStack.getInstance().getActivityList().clear(); // activities of earlier tests
    }

    @After
    public void tearDown() {
        // Closes every controller opened during the test, ending each activity's lifecycle before
        // the next test begins.
        opened.forEach(ActivityController::close);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        idle();
        // Returns null when nothing was started. The returned intent is removed, so the next call
        // sees a later start.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private boolean privacyStored() {
        // Defaults to false, so a fresh install reads as not yet consented.
        return app.getSharedPreferences("privacy", 0).getBoolean("show", false);
    }

    private <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        idle();
        // Finds a dialog only if it was added under the simple name of its class. It returns null
        // when none is showing, since casting null passes.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    private MainActivity startMain(Intent intent) {
        return open(MainActivity.class, intent).get();
    }

    private void click(Fragment dialog, int id) {
        // Idles after the click, so work the click posts runs before the test asserts.
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void job1_acceptingPrivacyStartsSdksAndMainAndIsRemembered() {
        SplashActivity splash = open(SplashActivity.class, null).get();
        DialogPrivacy privacy = dialog(splash, DialogPrivacy.class);
        assertTrue(privacy.getDialog().isShowing());
        // An empty registration id before consent shows the push SDK has not been started.
        assertEquals("", JPushInterface.getRegistrationID(app));
        privacy.getBtnOk().performClick();
        assertTrue(privacyStored());
        // Accepting starts the push SDK, so a registration id now exists.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertEquals(MainActivity.class.getName(), target(next()));
        assertTrue(splash.isFinishing());

        SplashActivity again = open(SplashActivity.class, null).get();
        // The stored consent skips the dialog and goes straight to MainActivity.
        assertNull(dialog(again, DialogPrivacy.class));
        assertEquals(MainActivity.class.getName(), target(next()));
    }

    @Test
    public void job1_decliningPrivacyFinishesAndAsksAgain() {
        SplashActivity splash = open(SplashActivity.class, null).get();
        dialog(splash, DialogPrivacy.class).getBtnCancel().performClick();
        assertTrue(splash.isFinishing());
        // Declining starts no activity, and the push SDK stays off.
        assertNull(next());
        assertFalse(privacyStored());
        assertEquals("", JPushInterface.getRegistrationID(app));
        SplashActivity again = open(SplashActivity.class, null).get();
        assertNotNull(dialog(again, DialogPrivacy.class));
    }

    @Test
    public void job2_actionFromSplashAndPushRoutesToItsScreen() {
        // commit writes at once, so the consent is stored before SplashActivity reads it.
        app.getSharedPreferences("privacy", 0).edit().putBoolean("show", true).commit();
        open(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("action", MALL));
        Intent toMain = next();
        assertEquals(MALL, toMain.getStringExtra("action"));
        ActivityController<MainActivity> main = open(MainActivity.class, toMain);
        Intent mall = next();
        assertEquals(MallActivity.class.getName(), target(mall));
        assertEquals("RE00040", mall.getStringExtra("code"));

        // An event of type 3 with text content. Opening the notification asks for MainActivity
        // with FLAG_ACTIVITY_NEW_TASK, as a start from outside an activity requires.
        JPushInterface.openNotification(app, "出行提醒", "{\"clientEventType\":\"3\",\"clientEventText\":\"<p>T2 安检排队较长</p>\"}");
        Intent push = next();
        assertEquals(MainActivity.class.getName(), target(push));
        assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Delivered as a new intent to the running MainActivity, which opens the text as a web
        // page titled with the notification title.
        main.newIntent(push);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals("出行提醒", web.getStringExtra("title"));
        assertEquals("<p>T2 安检排队较长</p>", web.getStringExtra("content"));
    }

    @Test
    public void job2_missingOrBadActionOpensNothing() {
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        assertNull(next());
        // Malformed JSON opens nothing, and neither does an unknown route; MainActivity stays open
        // through both.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("action", "{modeType:2,"));
        assertNull(next());
        main.newIntent(new Intent(app, MainActivity.class).putExtra("action", "{\"modeType\":2,\"serviceMode\":\"Nowhere?x=1\"}"));
        assertNull(next());
        // A push that is not JSON still brings MainActivity forward, but routing its intent opens
        // nothing.
        JPushInterface.openNotification(app, "出行提醒", "not json");
        Intent push = next();
        main.newIntent(push);
        assertNull(next());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void job3_tabsSwitchKeepStateAndBackTwiceExits() {
        ActivityController<MainActivity> controller = open(MainActivity.class, null);
        Gateway.waitFor(() -> dialog(controller.get(), DialogUpdate.class) != null); // it follows the home notice
        // The notice and the update dialog are closed first, so the recreate below starts without
        // dialogs.
        click(dialog(controller.get(), PopupDialog.class), R.id.iv_close);
        click(dialog(controller.get(), DialogUpdate.class), R.id.iv_close);
        // recreated (a configuration change): the saved tab is the only fragment in the content
        MainActivity main = controller.recreate().get();
        idle();
        assertEquals(Collections.singletonList(main.getCurrentFragment()), main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.layout_content).collect(Collectors.toList()));
        Fragment home = main.getCurrentFragment();
        assertTrue(home instanceof HomeFragment);
        main.findViewById(R.id.tv_flight).performClick();
        idle();
        Fragment flight = main.getCurrentFragment();
        assertTrue(flight instanceof FlightSearchFragment);
        // Switching tabs hides the previous fragment instead of removing it, which is why its
        // state survives.
        assertTrue(home.isHidden());
        assertTrue(main.findViewById(R.id.tv_flight).isSelected());
        assertFalse(main.findViewById(R.id.tv_home).isSelected());
        ((EditText) flight.getView().findViewById(R.id.et_flight_no)).setText("JY3901");
        main.findViewById(R.id.tv_buy).performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof BuyFragment);
        main.findViewById(R.id.tv_user).performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof UserFragment);
        main.findViewById(R.id.tv_flight).performClick();
        idle();
        // Coming back reuses the same flight fragment, and its view still holds the typed flight
        // number.
        assertSame(flight, main.getCurrentFragment());
        assertFalse(flight.isHidden());
        assertEquals("JY3901", ((EditText) flight.getView().findViewById(R.id.et_flight_no)).getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast. A second press finishes the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void job4_loggedInUserIsSyncedAndCheckedAsEmployee() {
        UserInfo user = Gateway.login("13800000002");
        // A stale name and a cleared employee flag are stored locally; the start-up sync must
        // replace both with the server's values.
        user.setRealName("旧名字");
        user.setIsEmployee(0);
        UserManager.saveUserInfo(user);
        startMain(null);
        Gateway.waitFor(() -> "周启航".equals(UserManager.getUserInfo().getRealName())
                && UserManager.getUserInfo().getIsEmployee() == 1);
        // The sync keeps the stored token and mobile while refreshing the other fields.
        assertEquals(user.getAccessToken(), UserManager.getUserInfo().getAccessToken());
        assertEquals("13800000002", UserManager.getUserInfo().getMobile());
        // An employee whose sync succeeds is not sent to any other screen.
        assertNull(next());
    }

    @Test
    public void job4_employeeWithoutOpenIdIsSentToLogIn() {
        UserInfo user = Gateway.login("13800000002");
        user.setOpenId(null);
        user.setIsEmployee(0);
        user.setAccessToken("expired0token"); // the sync fails, so the stored openId stays null
        UserManager.saveUserInfo(user);
        MainActivity main = startMain(null);
        // peek waits for the start without consuming it, so next can still take and check it.
        Gateway.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), target(next()));
        // The failed sync leaves the local employee flag at 0.
        assertEquals(0, UserManager.getUserInfo().getIsEmployee());
    }

    @Test
    public void job5_tabNoticeShowsAndItsTapRoutes() {
        MainActivity main = startMain(null);
        Gateway.waitFor(() -> dialog(main, PopupDialog.class) != null);
        PopupDialog notice = dialog(main, PopupDialog.class);
        // Tapping the home notice image opens its web page and dismisses the notice.
        click(notice, R.id.iv_image);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals("出行提示", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("content").contains("提前2小时"));
        assertNull(dialog(main, PopupDialog.class));

        // The buy tab has its own notice, and its image routes to the mall with code RE00040.
        main.findViewById(R.id.tv_buy).performClick();
        Gateway.waitFor(() -> dialog(main, PopupDialog.class) != null);
        click(dialog(main, PopupDialog.class), R.id.iv_image);
        Intent mall = next();
        assertEquals(MallActivity.class.getName(), target(mall));
        assertEquals("RE00040", mall.getStringExtra("code"));
    }

    @Test
    public void job30_updatePromptShowsAndActsOnCloseAndUpdate() {
        MainActivity main = startMain(null);
        Gateway.waitFor(() -> dialog(main, DialogUpdate.class) != null);
        DialogUpdate update = dialog(main, DialogUpdate.class);
        assertEquals("1.1", ((TextView) update.getView().findViewById(R.id.tv_version)).getText().toString());
        assertTrue(((TextView) update.getView().findViewById(R.id.tv_content)).getText().toString().contains("按航线查询"));
        // The server's prompt cannot be dismissed by back or by touching outside; only its buttons
        // act.
        assertFalse(update.isCancelable());
        click(update, R.id.btn_ok);
        // OK opens the store page as the intent's data and dismisses the prompt.
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app", next().getDataString());
        assertNull(dialog(main, DialogUpdate.class));

        // A local bean with no update flag: close simply dismisses it.
        UpdateBean bean = new UpdateBean();
        bean.setVersion("9.0");
        bean.setContent("<p>必须更新</p>");
        new DialogUpdate(main, bean).showDialog();
        click(dialog(main, DialogUpdate.class), R.id.iv_close);
        assertNull(dialog(main, DialogUpdate.class));
        // With isUpdate set to 1, OK opens the store while the prompt stays up. Closing then
        // finishes MainActivity and kills the process.
        bean.setIsUpdate(1);
        new DialogUpdate(main, bean).showDialog();
        click(dialog(main, DialogUpdate.class), R.id.btn_ok);
        assertNotNull(next());
        click(dialog(main, DialogUpdate.class), R.id.iv_close);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
