/*
 * Exercises login, the me tab and the screens it opens (member card, recharge, ID-card binding,
 * bills, settings and a merchant page) under Robolectric, checking texts, toasts, dialogs and
 * started intents against the Gateway backend. Activities are opened through open(), which records
 * each controller so tearDown can close it. Logins go through login(), which caches each phone's
 * UserInfo and writes it into UserManager. Steps are paced by Gateway.waitFor conditions. Started
 * intents are read one at a time with next(), which removes them, so each click that starts an
 * activity is followed by a check that takes its intent.
 */
package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevik.app.dialog.DialogClose;
import com.mimevik.app.dialog.DialogNormal;
import com.mimevik.app.mvp.model.QRModel;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.view.activity.BillListActivity;
import com.mimevik.app.mvp.view.activity.BindIdCardActivity;
import com.mimevik.app.mvp.view.activity.LoginActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.OrderSuccessActivity;
import com.mimevik.app.mvp.view.activity.QRActivity;
import com.mimevik.app.mvp.view.activity.RechargeActivity;
import com.mimevik.app.mvp.view.activity.SettingActivity;
import com.mimevik.app.mvp.view.activity.WebActivity;
import com.mimevik.customkeyboard.CustomKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.ActivityStack;
import unnamed.NumberUtils;
import unnamed.UserManager;

/** Jobs 6, 24-29, 31, 32: login, the me tab and the screens it opens, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * Logged in by several tests; the expected name, points, company and goods below all belong to
     * this phone's account.
     */
    private static final String EMPLOYEE = "13800000001";
    /** Logins of this run: the gateway sends one code a minute per phone, its tokens stay valid. */
    private static final Map<String, UserInfo> LOGINS = new HashMap<>();
    /**
     * Toast expected from every action that hands off to WeChat: pay, coupons, consume records and
     * customer service.
     */
    private static final String NO_WECHAT = "您还未安装微信";

    /**
     * One list per test, since JUnit builds a new instance for each test method; tearDown empties
     * it into close() calls.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Gateway.SERVER.port();
        // Empties the list kept by the ActivityStack singleton, so activities registered by an
        // earlier test are not counted.
        ActivityStack.getInstance().getActivityList().clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // close() on a Robolectric controller takes the activity through pause, stop and
            // destroy, so callbacks of one test do not run into the next.
            c.close();
        }
        // Drops the computation-scheduler handler that memberQrCodeRefreshesEveryMinute installs,
        // so later tests get the real scheduler back.
        RxJavaPlugins.reset();
    }

    private static void login(String phone) {
        // The 65 s deadline is just past the backend's one-code-a-minute limit. With retries every
        // 2 s, a failure at second 64 is rethrown, because the next try (second 66) would be after
        // the deadline.
        long end = System.currentTimeMillis() + 65_000;
        while (!LOGINS.containsKey(phone)) {
            try {
                LOGINS.put(phone, Gateway.login(phone));
            } catch (AssertionError e) { // another test class may just have asked for this phone's code
                long retry = System.currentTimeMillis() + 2000;
                if (retry > end) {
                    throw e;
                }
                Gateway.waitFor(() -> System.currentTimeMillis() > retry);
            }
        }
        // Written on every call, cached or not, so the app sees this phone's user even when
        // another phone logged in since.
        UserManager.saveUserInfo(LOGINS.get(phone));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Recorded before setup(), so the controller is still closed in tearDown if setup throws.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist on return.
        return c.setup().get();
    }

    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        Gateway.waitFor(() -> true);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Also reads input fields, since EditText is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The me tab's view (ids like tv_name recur in other tabs). */
    private static View me(MainActivity main) {
        click(main, R.id.tv_user);
        return main.getCurrentFragment().getView();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent it returns. When the activity itself recorded none, as
        // happens with intents started through the application context, the application's queue is
        // read instead.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> cls, Activity a) {
        assertEquals(cls.getName(), next(a).getComponent().getClassName());
    }

    private static void waitToast(String s) {
        // Before any toast the latest text is null, which String.valueOf turns into "null", so the
        // wait goes on.
        Gateway.waitFor(() -> s.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The shown dialog of that type, once it is there. */
    private static <D> D dialog(FragmentActivity a, Class<D> cls) {
        // The app is expected to show each dialog under its simple class name as the fragment tag,
        // for example "DialogClose".
        Gateway.waitFor(() -> cls.isInstance(a.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName())));
        return cls.cast(a.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName()));
    }

    private static String balance() {
        // Taken from the backend at the time of the call, so the expected text follows the balance
        // even after earlier payments have changed it.
        return "¥" + NumberUtils.format(Gateway.await(new QRModel().getBalance()).getBalance());
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        String phone = "13400000061";
        JPushInterface.init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Copies everything printed to standard output into log while still printing it, so the
        // registration-id line can be found later.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // A single byte goes through the array method, so both targets get it.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                log.write(b, off, len);
            }
        }, true, "UTF-8"));
        try {
            MainActivity main = open(MainActivity.class);
            View me = me(main);
            click(me, R.id.tv_name);
            LoginActivity login = open(LoginActivity.class, next(main));
            // With no phone typed, asking for a code only gives the phone prompt.
            click(login, R.id.btn_code);
            waitToast(login.getString(R.string.phone_input_tips));
            type(login, R.id.et_phone, phone);
            // A phone but no code is refused before any request, with the code prompt.
            click(login, R.id.btn_login);
            waitToast(login.getString(R.string.code_input_tips));
            click(login, R.id.btn_code);
            // Waits until the button is disabled for its countdown and the code for this phone has
            // been recorded.
            Gateway.waitFor(() -> !login.findViewById(R.id.btn_code).isEnabled() && Gateway.smsCode(phone) != null);
            String code = Gateway.smsCode(phone);
            // Changes only the first digit, so the code is always wrong: "042817" becomes "142817"
            // and "542817" becomes "042817".
            type(login, R.id.et_code, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
            click(login, R.id.btn_login);
            waitToast("验证码错误");
            // The backend keeps the code after a wrong attempt and removes it only on success or
            // expiry, so the correct code still works on the next try.
            assertFalse(UserManager.isLoggedIn());
            type(login, R.id.et_code, code);
            click(login, R.id.btn_login);
            Gateway.waitFor(login::isFinishing);
            assertEquals(phone, UserManager.getUserInfo().getMobile());
            // A phone the seed does not list gets a new account named after its last four digits:
            // 13400000061 gives 旅客0061.
            Gateway.waitFor(() -> ("旅客" + phone.substring(7)).equals(text(me, R.id.tv_name)));
            assertEquals("134****0061", text(me, R.id.tv_phone));
            String bound = "bindingRegistrationId {\"registrationId\":\"" + JPushInterface.getRegistrationID(login) + "\"} -> 0";
            Gateway.waitFor(() -> log.toString().contains(bound));
        } finally {
            // Restores the console stream even when an assertion fails.
            System.setOut(out);
        }
    }

    @Test
    public void meTabShowsEmployeeProfileAndOpensItsScreens() {
        login(EMPLOYEE);
        MainActivity main = open(MainActivity.class);
        View me = me(main);
        // Waiting on the points line makes sure the profile has loaded before the fixed fields are
        // read.
        Gateway.waitFor(() -> "3600积分可用".equals(text(me, R.id.tv_points)));
        assertEquals("林晓岚", text(me, R.id.tv_name));
        assertEquals("138****0001", text(me, R.id.tv_phone));
        assertEquals(main.getString(R.string.employee_buy), text(me, R.id.tv_vip_buy));
        assertEquals(main.getString(R.string.bind_idcard), text(me, R.id.tv_bind_idcard));
        Gateway.waitFor(() -> me.findViewById(R.id.layout_employee_card).getVisibility() == View.VISIBLE
                && me.findViewById(R.id.group_banner).getVisibility() == View.VISIBLE);
        // Four employee entries are expected for this account.
        assertEquals(4, ((RecyclerView) me.findViewById(R.id.recyclerView_employ)).getAdapter().getItemCount());
        RecyclerView goods = me.findViewById(R.id.recyclerView);
        Gateway.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertTrue(goods.getAdapter().getItemCount() <= 6);
        // Each click is checked by assertOpens, which takes its intent off the queue, so the next
        // check sees the next activity.
        click(me, R.id.tv_vip_code);
        assertOpens(QRActivity.class, main);
        click(me, R.id.tv_store_card);
        assertOpens(RechargeActivity.class, main);
        click(me, R.id.tv_bind_idcard);
        assertOpens(BindIdCardActivity.class, main);
        click(me, R.id.iv_settting);
        assertOpens(SettingActivity.class, main);
        click(me, R.id.tv_see_more);
        Intent mall = next(main);
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        // The mall page gets its merchant as a serializable extra under "data".
        assertEquals("RE00040", ((MerchantBean) mall.getSerializableExtra("data")).getMerchantNumber());
        click(me, R.id.tv_coupon);
        waitToast(NO_WECHAT);
    }

    @Test
    public void meTabEntriesSendLoggedOutUserToLogin() {
        MainActivity main = open(MainActivity.class);
        View me = me(main);
        assertEquals(main.getString(R.string.name_logout), text(me, R.id.tv_name));
        assertEquals(View.GONE, me.findViewById(R.id.tv_vip_code).getVisibility());
        // Each entry must lead a guest to login; next() removes every intent, so each round checks
        // that entry's own intent.
        for (int id : new int[]{R.id.iv_head, R.id.tv_phone, R.id.tv_coupon, R.id.tv_order, R.id.tv_employee_certification}) {
            click(me, id);
            assertOpens(LoginActivity.class, main);
        }
    }

    @Test
    public void cardScreensRedirectLoggedOutUserToLogin() {
        // Neither card screen can be opened without login: each starts LoginActivity and finishes
        // itself.
        for (Class<? extends Activity> cls : new Class[]{QRActivity.class, RechargeActivity.class}) {
            Activity a = open(cls);
            assertOpens(LoginActivity.class, a);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void bindIdCardWithCustomKeyboard() {
        login("13400000271");
        MainActivity main = open(MainActivity.class);
        View me = me(main);
        click(me, R.id.tv_bind_idcard);
        BindIdCardActivity bind = open(BindIdCardActivity.class, next(main));
        // The name is checked before the ID number, so an empty form gives the name prompt and the
        // ID prompt comes only after a name is typed.
        click(bind, R.id.btn_bind);
        waitToast(bind.getString(R.string.real_name_input_tips));
        type(bind, R.id.et_name, "王小明");
        click(bind, R.id.btn_bind);
        waitToast(bind.getString(R.string.idcard_input_tips));
        bind.findViewById(R.id.et_idcard).requestFocus();
        ViewGroup content = bind.findViewById(android.R.id.content);
        // The custom keyboard is expected as the last child of the content view once the ID field
        // has focus.
        CustomKeyboard keyboard = (CustomKeyboard) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (char c : "110105199003071230".toCharArray()) {
            // Each char is passed as its character code, the way a key's primary code arrives.
            keyboard.onKey(c, null);
        }
        click(bind, R.id.btn_bind);
        // The checksum fails: the weighted digit sum of the first 17 digits is 190, 190 % 11 = 3,
        // and position 3 of "10X98765432" is '9', not '0'.
        assertEquals("身份证号码格式不正确", dialog(bind, DialogClose.class).getTvContent().getText().toString());
        // -5 is the delete code of Android keyboards; it removes the last digit so '9' can replace
        // it.
        keyboard.onKey(-5, null);
        keyboard.onKey('9', null);
        click(bind, R.id.btn_bind);
        waitToast(bind.getString(R.string.bind_idcard_success));
        assertTrue(bind.isFinishing());
        assertEquals("110105199003071239", UserManager.getUserInfo().getCommuteIdentityCard());
        // Once bound, the me entry changes its label, and clicking it again only shows a toast.
        Gateway.waitFor(() -> bind.getString(R.string.bind_idcard_already).equals(text(me, R.id.tv_bind_idcard)));
        click(me, R.id.tv_bind_idcard);
        waitToast(bind.getString(R.string.bind_idcard_already_tips));
    }

    @Test
    public void memberQrCodeRefreshesEveryMinute() {
        TestScheduler clock = new TestScheduler();
        // The card page's minute timer now runs on this TestScheduler, so time passes only through
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        login(EMPLOYEE);
        QRActivity qr = open(QRActivity.class);
        Gateway.waitFor(() -> "林晓岚 (员工卡)".equals(text(qr, R.id.tv_name)) && balance().equals(text(qr, R.id.tv_balance)));
        assertEquals("空港运营保障部", text(qr, R.id.tv_company));
        // FLAG_SECURE keeps the code out of screenshots and screen recordings.
        assertTrue((qr.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Object first = ((BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // Compares Bitmap objects, not pixels, so the refresh is seen even if the new code happens
        // to draw the same picture.
        Gateway.waitFor(() -> ((BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap() != first);
        click(qr, R.id.tv_recharge);
        assertOpens(RechargeActivity.class, qr);
        click(qr, R.id.tv_consume_record);
        waitToast(NO_WECHAT);
    }

    @Test
    public void memberQrCodeFailureOffersRetryAndClose() {
        // This account has no member card, so loading the card fails with a dialog.
        login("13900000002");
        QRActivity qr = open(QRActivity.class);
        DialogNormal failed = dialog(qr, DialogNormal.class);
        assertEquals("数据获取失败", failed.getTvTitle().getText().toString());
        assertEquals("您还没有会员卡", failed.getTvContent().getText().toString());
        failed.getBtnOk().performClick();
        // Retry runs the request again, which fails again and shows a new dialog object in place
        // of the first.
        Gateway.waitFor(() -> qr.getSupportFragmentManager().findFragmentByTag("DialogNormal") != failed
                && qr.getSupportFragmentManager().findFragmentByTag("DialogNormal") != null);
        dialog(qr, DialogNormal.class).getBtnCancel().performClick();
        assertTrue(qr.isFinishing());
    }

    @Test
    public void rechargeStoredValueCard() {
        login(EMPLOYEE);
        RechargeActivity recharge = open(RechargeActivity.class);
        Gateway.waitFor(() -> balance().equals(text(recharge, R.id.tv_balance)));
        assertEquals("林晓岚", text(recharge, R.id.tv_name));
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        // The second preset amount fills in 100.
        amounts.getChildAt(1).performClick();
        assertEquals("100", text(recharge, R.id.et_amount));
        click(recharge, R.id.btn_submit);
        waitToast(NO_WECHAT);
        // The backend accepts only amounts from 1 upward matching its whole-number pattern, so 0
        // is refused with the amount prompt.
        type(recharge, R.id.et_amount, "0");
        click(recharge, R.id.btn_submit);
        waitToast("请输入充值金额");
        // 6000 is over the single-recharge limit of 5000, which comes back as a failed-recharge
        // dialog.
        type(recharge, R.id.et_amount, "6000");
        click(recharge, R.id.btn_submit);
        DialogClose failed = dialog(recharge, DialogClose.class);
        assertEquals("充值失败", failed.getTvTitle().getText().toString());
        assertEquals("单次充值金额不能超过5000元", failed.getTvContent().getText().toString());
        click(recharge, R.id.tv_rule1);
        // peekNextStartedActivity leaves the intent queued, so next() can still read its title.
        Gateway.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertEquals("充值规则", next(recharge).getStringExtra("title"));
    }

    @Test
    public void payBillsByDateAndStatus() {
        login(EMPLOYEE);
        // Opened first and kept with its old list, so that after the other screen pays, a payment
        // from it can be refused.
        BillListActivity stale = open(BillListActivity.class);
        BillListActivity bills = open(BillListActivity.class);
        RecyclerView list = bills.findViewById(R.id.recyclerView), staleList = stale.findViewById(R.id.recyclerView);
        // Five bills in total; the stale list must also have drawn rows before any filter is used.
        Gateway.waitFor(() -> list.getAdapter().getItemCount() == 5 && staleList.getChildCount() > 0);
        click(bills, R.id.btn_submit);
        waitToast(bills.getString(R.string.select_payable_bill_tips));
        // The third status option is expected to show only bills that cannot be paid, so
        // select-all finds nothing payable.
        pick(bills, R.id.tv_status, 2);
        Gateway.waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getAdapter().getItemCount() < 5);
        click(bills, R.id.cb_all);
        waitToast(bills.getString(R.string.no_payable_bill));
        pick(bills, R.id.tv_status, 0);
        // Status back to the first option, then the second date option, leaves two bills.
        pick(bills, R.id.tv_date, 1);
        Gateway.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        View bar = (View) bills.findViewById(R.id.cb_all).getParent();
        assertTrue(text(bar, R.id.tv_amount).startsWith(bills.getString(R.string.total_amount2) + "¥"));
        click(bills, R.id.btn_submit);
        Gateway.waitFor(bills::isFinishing);
        Intent success = next(bills);
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("员工缴费", ((GoodsParams) success.getSerializableExtra("data")).getProductName());
        // Bill orders are numbered with the BO prefix whether they are paid from the balance or
        // left to pay.
        assertTrue(success.getStringExtra("orderNo").startsWith("BO"));
        // The stale screen still offers a bill that the payment above has taken; the backend
        // checks each bill's state again and refuses it by title.
        staleList.getChildAt(0).performClick();
        click(stale, R.id.btn_submit);
        DialogClose failed = dialog(stale, DialogClose.class);
        assertEquals(stale.getString(R.string.bill_failed), failed.getTvTitle().getText().toString());
        assertEquals("账单“员工宿舍水电费”当前不可缴费", failed.getTvContent().getText().toString());
    }

    /** Opens a bill filter and taps its option at that index. */
    private static void pick(Activity a, int filter, int index) {
        click(a, filter);
        // Each filter opens a PopupWindow whose content view holds one child per option, in order.
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.getChildAt(index).performClick();
        Gateway.waitFor(() -> true);
    }

    @Test
    public void settingsPagesLogoutAndCancelAccount() {
        SettingActivity guest = open(SettingActivity.class);
        // A guest sees neither logout nor cancel-account, but privacy and the user agreement still
        // open WebActivity.
        assertEquals(View.GONE, guest.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.tv_cancel_account).getVisibility());
        click(guest, R.id.tv_privacy);
        assertEquals(guest.getString(R.string.privacy), next(guest).getStringExtra("title"));
        click(guest, R.id.tv_agreement);
        Intent agreement = next(guest);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(guest.getString(R.string.user_agreement), agreement.getStringExtra("title"));

        login("13400000291");
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.btn_logout);
        assertFalse(UserManager.isLoggedIn());
        assertTrue(setting.isFinishing());

        login("13400000292");
        SettingActivity cancel = open(SettingActivity.class);
        // Round one cancels the account and gets the success text. Round two uses the same token,
        // which the cancellation removed, so the backend answers that the login has expired.
        for (String answer : new String[]{cancel.getString(R.string.dialog_cancel_account_tips2), "登录已失效，请重新登录"}) {
            click(cancel, R.id.tv_cancel_account);
            DialogNormal confirm = dialog(cancel, DialogNormal.class);
            assertEquals(cancel.getString(R.string.dialog_cancel_account_tips1), confirm.getTvContent().getText().toString());
            confirm.getBtnOk().performClick();
            Gateway.waitFor(() -> cancel.getSupportFragmentManager().findFragmentByTag("DialogNormal") instanceof DialogNormal
                    && answer.equals(((DialogNormal) cancel.getSupportFragmentManager().findFragmentByTag("DialogNormal"))
                    .getTvContent().getText().toString()));
            ((DialogNormal) cancel.getSupportFragmentManager().findFragmentByTag("DialogNormal")).getBtnOk().performClick();
            // Each round ends only when the answer dialog is gone, so round two finds a fresh
            // dialog.
            Gateway.waitFor(() -> cancel.getSupportFragmentManager().findFragmentByTag("DialogNormal") == null);
        }
    }

    @Test
    public void merchantPhoneAndCustomerService() {
        MerchantBean merchant = new MerchantBean();
        // Only the number and id are set; the page loads the rest, which is why the contact button
        // is awaited.
        merchant.setMerchantNumber("RE00040");
        merchant.setId("206");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("data", merchant);
        MallActivity mall = open(MallActivity.class, intent);
        Gateway.waitFor(() -> mall.findViewById(R.id.tv_contact).getVisibility() == View.VISIBLE);
        click(mall, R.id.tv_contact);
        Intent dial = next(mall);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the merchant's phone as a tel: URI and only fills in the dialer;
        // it does not place a call.
        assertEquals("tel:0731-80000040", dial.getDataString());
        click(mall, R.id.tv_customer);
        waitToast(NO_WECHAT);
    }
}
