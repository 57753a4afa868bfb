/*
 * Drives the shop, product detail, order confirmation, coupon list, order success and order list
 * screens under Robolectric against the Gateway, checking what each screen shows and which screen
 * it starts next. Most tests log a phone in, open a shop through shop(), find a goods fragment by
 * price type with goods() and a product row by name with row(), then tap steppers and buttons.
 * Screens started by a tap are not run automatically: the test takes the started Intent with
 * next() and opens it itself with open(), so next() must be read right after the tap that starts
 * it. Every activity opened is kept in opened and closed after the test, and idle() gives the main
 * looper a short frame so lists lay out between taps.
 */
package com.mimevik.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mimevik.app.dialog.DialogScoreSelect;
import com.mimevik.app.dialog.DialogSpec;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.view.activity.CouponListActivity;
import com.mimevik.app.mvp.view.activity.LoginActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.OrderConfirmActivity;
import com.mimevik.app.mvp.view.activity.OrderListActivity;
import com.mimevik.app.mvp.view.activity.OrderSuccessActivity;
import com.mimevik.app.mvp.view.activity.ProductDetailActivity;
import com.mimevik.app.mvp.view.fragment.MerchantGoodsFragment;
import com.mimevik.app.widget.MyTabLayout2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 17-23: the shop, its coupons, product detail, order confirmation, coupon list, order result and order list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallJobsTest {

    static {
        // Reading a static field of Gateway makes the JVM initialize the Gateway class once,
        // before any test method of this class runs.
        Gateway.SERVER.port();
    }

    /**
     * Controllers of every activity a test opens; JUnit 4 makes a new instance per test method, so
     * each test starts with an empty list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Closes every recorded controller, including the one the login test builds by hand and
        // adds itself, so no activity outlives its test.
        opened.forEach(ActivityController::close);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out when the activity is returned.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Opens the shop for a merchant code and returns only once the ViewPager has an adapter, which
     * goods() relies on to find the goods fragments.
     */
    private MallActivity shop(String code) {
        MallActivity mall = open(MallActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("code", code));
        Gateway.waitFor(() -> ((ViewPager) mall.findViewById(R.id.viewpager)).getAdapter() != null);
        return mall;
    }

    /** The goods fragment of the price type (1 cash, 2 points). */
    private static MerchantGoodsFragment goods(MallActivity mall, int priceType) {
        // Returns the first goods fragment whose price type matches; when none is attached it
        // returns null, and the caller's getView() then throws.
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchantGoodsFragment && ((MerchantGoodsFragment) f).getPriceType() == priceType) {
                return (MerchantGoodsFragment) f;
            }
        }
        return null;
    }

    /** The row of the product named so in a goods fragment. */
    private static View row(MerchantGoodsFragment f, String name) {
        // The index in getProducts() is used as the adapter position, so the product list and the
        // adapter must be in the same order; only the first product with that name is found.
        RecyclerView list = f.getView().findViewById(R.id.recyclerView_right);
        List<ProductBean> products = f.getProducts();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getPname().equals(name)) {
                // Scrolling and idling first makes the row bound, since
                // findViewHolderForAdapterPosition gives null for a position that is not laid out.
                list.scrollToPosition(i);
                idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no product " + name);
    }

    private static Intent next() {
        // Takes and removes the oldest Intent started from the application, or null when nothing
        // was started since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper for a frame, so lists lay out again as they would between two taps. */
    private static void idle() {
        // Runs every main-looper task that falls due within the next 50 ms of the paused clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Fragment> T dialog(Activity a, Class<T> cls) {
        // A DialogFragment shown by a click is added by a fragment transaction that runs on the
        // looper, so idling first makes it appear in the manager.
        idle();
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private ProductDetailActivity detail(MallActivity mall, int priceType, String name) {
        // Clicks the row, opens the detail screen from the Intent that click started, and waits
        // until its name text matches, meaning the product has loaded.
        row(goods(mall, priceType), name).performClick();
        ProductDetailActivity d = open(ProductDetailActivity.class, next());
        Gateway.waitFor(() -> text(d, R.id.tv_name).equals(name));
        return d;
    }

    private OrderConfirmActivity confirm(Activity from) {
        // Assumes the submit button starts the confirmation screen; whatever Intent was started is
        // opened as OrderConfirmActivity.
        from.findViewById(R.id.btn_submit).performClick();
        return open(OrderConfirmActivity.class, next());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void plus(View row) {
        idle();
        ViewGroup stepper = row.findViewById(R.id.numberView);
        // Child 2 of the stepper is tapped as its plus button; child 1 holds the count, as the
        // mixing test reads it. The idle before lets a row rebound by an earlier tap settle first.
        stepper.getChildAt(2).performClick();
    }

    /** Whether the view or one inside it shows the text. */
    private static boolean shows(View v, String text) {
        // Depth-first search: a TextView matches on its exact text, and a ViewGroup matches if any
        // descendant does.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view finds views anywhere in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void shopShowsMerchantCouponsPointsTabInfoAndCart() {
        Gateway.login("13300000017");
        MallActivity mall = shop("RE00040");
        assertEquals("空港优选(零售)", text(mall, R.id.toolbar_title));
        assertTrue(((ViewGroup) mall.findViewById(R.id.layout_coupon)).getChildCount() >= 2);
        ViewPager pager = mall.findViewById(R.id.viewpager);
        // The three page titles are joined with spaces so one comparison checks their order:
        // goods, points mall, merchant.
        assertEquals("商品 积分商城 商家", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        assertEquals("剩余积分：100", text(goods(mall, 2).getView(), R.id.tv_score));
        assertTrue(shows(goods(mall, 1).getView().findViewById(R.id.recyclerView_left), "湖湘风味"));
        WebView info = mall.findViewById(R.id.webView);
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("T2航站楼，安检前，二层出发大厅 12号门"));

        mall.findViewById(R.id.tv_contact).performClick();
        // The contact button starts an activity whose data is the merchant's phone as a tel: URI.
        assertEquals("tel:0731-80000040", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        plus(row(goods(mall, 1), "旅行收纳六件套"));
        plus(row(goods(mall, 1), "湘味辣条礼盒"));
        assertEquals("2", text(mall, R.id.tv_total));
        // One bag at ¥79 (the price the detail test shows) plus one snack box gives ¥118.9, so the
        // snack box costs ¥39.9.
        assertEquals("¥118.9", text(mall, R.id.tv_amount));
        mall.findViewById(R.id.iv_shopping_cart).performClick();
        assertEquals(View.VISIBLE, mall.findViewById(R.id.layout_shopping_cart).getVisibility());
        assertEquals(2, ((RecyclerView) mall.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Opened logged out: a coupon asks for login; back from the login screen the pages are rebuilt, the coupon is claimed. */
    @Test
    public void loginFromShopRebuildsPagesThenClaimsCoupon() {
        // The shop is opened with a merchant bean under "data" instead of a code, and no login, so
        // the title comes from the bean and only two pages exist.
        MerchantBean card = new MerchantBean();
        card.setMerchantNumber("RE00040");
        card.setMerchantName("空港优选");
        card.setMerchantType(3);
        ActivityController<MallActivity> controller = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("data", card)).setup();
        opened.add(controller);
        MallActivity mall = controller.get();
        assertEquals("空港优选(零售)", text(mall, R.id.toolbar_title));
        ViewPager pager = mall.findViewById(R.id.viewpager);
        Gateway.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup coupons = mall.findViewById(R.id.layout_coupon);
        // A coupon tap while logged out starts the login screen instead of claiming.
        coupons.getChildAt(0).performClick();
        Intent toLogin = next();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Pausing and stopping the shop before opening login mimics it going to the background;
        // restart().resume() after login brings it back, which is when the pages are rebuilt.
        controller.pause().stop();
        LoginActivity login = open(LoginActivity.class, toLogin);
        String phone = "13300000018";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        // Waits both for the code button to be disabled and for the Gateway to hold an SMS code
        // for this phone before typing that code.
        Gateway.waitFor(() -> !login.findViewById(R.id.btn_code).isEnabled() && Gateway.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(Gateway.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        Gateway.waitFor(login::isFinishing);
        controller.restart().resume();

        // Logged in, the shop has three pages, the points page among them with the new user's 100
        // points.
        Gateway.waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals("剩余积分：100", text(goods(mall, 2).getView(), R.id.tv_score));
        assertTrue(shows(goods(mall, 1).getView().findViewById(R.id.recyclerView_left), "湖湘风味"));
        WebView info = mall.findViewById(R.id.webView);
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("T2航站楼，安检前，二层出发大厅 12号门"));
        plus(row(goods(mall, 1), "旅行收纳六件套"));
        assertEquals("1", text(mall, R.id.tv_total));
        // The same coupon row is tapped again; now logged in, it is claimed and the success toast
        // appears.
        coupons.getChildAt(0).performClick();
        Gateway.waitFor(() -> "领取成功~".equals(toast()));
    }

    @Test
    public void productDetailShowsProductAndSendsCartToShop() {
        Gateway.login("13300000019");
        MallActivity mall = shop("RE00040");
        ProductDetailActivity d = detail(mall, 1, "旅行收纳六件套");
        assertEquals("¥79", text(d, R.id.tv_price));
        assertEquals("安检前，T2航站楼，二层出发大厅 12号门", text(d, R.id.tv_location));
        assertEquals("营业时间：06:00-22:00", text(d, R.id.tv_time));
        WebView introduce = (WebView) ((ViewGroup) d.findViewById(R.id.layout_web_introduce)).getChildAt(0);
        assertTrue(shadowOf(introduce).getLastLoadDataWithBaseURL().data.contains("旅行收纳六件套：防水面料，分类收纳"));
        // Adding on the detail screen raises the shop's total too after a frame, and clearing the
        // cart from the detail screen hides the shop's total, so both screens show one cart.
        d.findViewById(R.id.tv_add).performClick();
        assertEquals("1", text(d, R.id.tv_total));
        idle();
        assertEquals("1", text(mall, R.id.tv_total));
        click(d, R.id.iv_shopping_cart);
        click(d, R.id.tv_clear);
        assertEquals(View.GONE, mall.findViewById(R.id.tv_total).getVisibility());
        d.findViewById(R.id.tv_add).performClick();
        d.findViewById(R.id.btn_submit).performClick();
        Intent order = next();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The confirmation Intent carries the cart as GoodsParams under "data"; its first spec
        // line is the product shown, P3002.
        GoodsParams params = (GoodsParams) order.getSerializableExtra("data");
        assertEquals("P3002", params.getSpecsBeanList().get(0).getProductId());
    }

    /** A section's tab is selected once its label has scrolled up to the sticky tabs' bottom edge. */
    @Test
    @Config(qualifiers = "h360dp")
    public void productDetailTabFollowsTheSectionScrolledTo() {
        ProductDetailActivity d = open(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", "P1001"));
        Gateway.waitFor(() -> text(d, R.id.tv_name).equals("休息室单次体验"));
        // Lets posted work run for a second so positions are measured on the final layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int[] label = new int[2], bar = new int[2];
        d.findViewById(R.id.tv_process_label).getLocationOnScreen(label);
        d.findViewById(R.id.tabLayout_top).getLocationOnScreen(bar);
        // Scrolls by the label's distance below the bar's bottom edge: with the label at y=900 and
        // the bar at y=100 and 48 high, it scrolls 752 so the label's top lands at 148, the bar's
        // bottom.
        d.findViewById(R.id.scrollView).scrollBy(0, label[1] - bar[1] - d.findViewById(R.id.tabLayout_top).getHeight());
        assertEquals(1, ((MyTabLayout2) d.findViewById(R.id.tabLayout)).getCurrentPosition());
    }

    @Test
    public void cashAndPointsGoodsDoNotMix() {
        Gateway.login("13300000020");
        MallActivity mall = shop("RE00040");
        // A cash product goes in first; adding a points product after it is refused with a toast
        // and its stepper stays at 0, while the total stays 1.
        plus(row(goods(mall, 1), "旅行收纳六件套"));
        View cup = row(goods(mall, 2), "空港定制保温杯");
        plus(cup);
        assertEquals("不能同时购买不同类型商品", toast());
        assertEquals("0", ((TextView) ((ViewGroup) cup.findViewById(R.id.numberView)).getChildAt(1)).getText().toString());
        assertEquals("1", text(mall, R.id.tv_total));
        ProductDetailActivity d = detail(mall, 2, "空港定制保温杯");
        // The detail screen keeps the same rule: adding the points cup is refused and its total
        // stays 1.
        d.findViewById(R.id.tv_add).performClick();
        assertEquals("不能同时购买不同类型商品", toast());
        assertEquals("1", text(d, R.id.tv_total));
    }

    @Test
    public void cashOrderDeliveryFieldsThenMiniProgram() {
        Gateway.login("13300000022");
        MallActivity mall = shop("RE00040");
        View bags = row(goods(mall, 1), "旅行收纳六件套");
        plus(bags);
        plus(bags);
        OrderConfirmActivity c = confirm(mall);
        // Two bags at ¥79 make ¥158; switching to delivery (tab 1) clears the pickup address and
        // raises the price to ¥166, so delivery adds ¥8.
        assertEquals("¥158", text(c, R.id.tv_price));
        assertEquals("自提地址：T2二层出发大厅12号门 空港优选服务台", text(c, R.id.et_address));
        click(c, R.id.tv_tab1);
        assertEquals("¥166", text(c, R.id.tv_price));
        assertEquals("", text(c, R.id.et_address));
        String[] fields = {"请填写邮寄地址", "请填写收件人姓名", "请填写手机号"};
        int[] edits = {R.id.et_address, R.id.et_name, R.id.et_phone};
        // Each submit shows the toast for the first empty field in order address, name, phone; the
        // loop then fills that field so the next submit reaches the next one.
        for (int i = 0; i < 3; i++) {
            click(c, R.id.btn_submit);
            assertEquals(fields[i], toast());
            ((EditText) c.findViewById(edits[i])).setText(new String[]{"长沙市岳麓区", "张三", "13300000022"}[i]);
        }
        // Switching to pickup and back to delivery keeps the typed delivery address.
        click(c, R.id.tv_tab0);
        click(c, R.id.tv_tab0);
        click(c, R.id.tv_tab1);
        assertEquals("长沙市岳麓区", text(c, R.id.et_address));
        click(c, R.id.btn_submit);
        Gateway.waitFor(c::isFinishing);
        // Submitting a cash order finishes both the confirmation and the shop, then reports that
        // WeChat is not installed.
        assertEquals("您还未安装微信", toast());
        assertTrue(mall.isFinishing());
    }

    @Test
    public void pointsOrderPaidShowsOrderSuccess() {
        Gateway.login("13900000001");
        MallActivity mall = shop("RE00040");
        // The spec dialog's add button puts the keychain in the cart; this phone's points cover
        // it, so nothing is left to pay and there is no points coupon to pick.
        row(goods(mall, 2), "飞机模型钥匙扣").findViewById(R.id.tv_select_spec).performClick();
        dialog(mall, DialogSpec.class).getView().findViewById(R.id.btn_add_cart).performClick();
        OrderConfirmActivity c = confirm(mall);
        Gateway.waitFor(() -> c.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("还需支付：¥0", text(c, R.id.tv_price));
        click(c, R.id.tv_cash_coupon);
        assertEquals("无积分优惠券", toast());
        click(c, R.id.btn_submit);
        Gateway.waitFor(c::isFinishing);
        Intent success = next();
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());

        OrderSuccessActivity done = open(OrderSuccessActivity.class, success);
        // The success screen shows the order number it was given in the Intent, and its first line
        // shows the product and the chosen spec.
        assertEquals(success.getStringExtra("orderNo"), text(done, R.id.tv_order_no));
        ViewGroup lines = done.findViewById(R.id.layout_container);
        assertEquals("飞机模型钥匙扣", text(lines.getChildAt(0), R.id.tv_goods_name));
        assertEquals("窄体客机", text(lines.getChildAt(0), R.id.tv_goods_des));
        click(done, R.id.btn_to_order);
        assertEquals("您还未安装微信", toast());
        assertTrue(done.isFinishing());
    }

    @Test
    public void pointsOrderWithPartOfThePointsThenNone() {
        Gateway.login("13300000023");
        MallActivity mall = shop("RE00040");
        row(goods(mall, 2), "飞机模型钥匙扣").findViewById(R.id.tv_select_spec).performClick();
        dialog(mall, DialogSpec.class).getView().findViewById(R.id.btn_add_cart).performClick();
        mall.findViewById(R.id.btn_submit).performClick();
        Intent order = next();
        OrderConfirmActivity c = open(OrderConfirmActivity.class, order);
        Gateway.waitFor(() -> c.findViewById(R.id.btn_submit).isEnabled());
        // The order needs ¥6 (as reopened below) and the default uses 100 points at 0.01 each, ¥1,
        // leaving ¥5.
        assertEquals("还需支付：¥5", text(c, R.id.tv_price));
        click(c, R.id.tv_score_select);
        DialogScoreSelect score = dialog(c, DialogScoreSelect.class);
        score.getView().findViewById(R.id.rb_input).performClick();
        EditText points = score.getView().findViewById(R.id.et_score);
        // An empty input and 101 (more than the 100 held) are refused with their toasts; 40 points
        // are accepted, and 40 × 0.01 = ¥0.4 off ¥6 leaves ¥5.6. The third pass checks no toast;
        // its effect is the price checked next.
        String[] inputs = {"", "101", "40"};
        String[] tips = {"积分输入有误", "积分不能超过100", null};
        for (int i = 0; i < 3; i++) {
            points.setText(inputs[i]);
            score.getView().findViewById(R.id.btn_submit).performClick();
            assertEquals(tips[i], i < 2 ? toast() : tips[i]);
        }
        Gateway.waitFor(() -> text(c, R.id.tv_price).equals("还需支付：¥5.6"));
        click(c, R.id.tv_score_select);
        score = dialog(c, DialogScoreSelect.class);
        // Going back to the default selection restores the full 100 points and ¥5.
        score.getView().findViewById(R.id.rb_default).performClick();
        score.getView().findViewById(R.id.btn_submit).performClick();
        Gateway.waitFor(() -> text(c, R.id.tv_price).equals("还需支付：¥5"));
        click(c, R.id.btn_submit);
        Gateway.waitFor(c::isFinishing);

        // The same Intent is opened again after the order spent all 100 points, so the full ¥6
        // remains and no points can be picked.
        OrderConfirmActivity again = open(OrderConfirmActivity.class, order);
        Gateway.waitFor(() -> again.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("还需支付：¥6", text(again, R.id.tv_price));
        click(again, R.id.tv_score_select);
        assertEquals("暂无可用积分", toast());
    }

    @Test
    public void couponListPicksUsableCoupon() {
        Gateway.login("13300000024");
        MallActivity mall = shop("RE00040");
        ((ViewGroup) mall.findViewById(R.id.layout_coupon)).getChildAt(0).performClick();
        Gateway.waitFor(() -> "领取成功~".equals(toast()));
        View bags = row(goods(mall, 1), "旅行收纳六件套");
        plus(bags);
        OrderConfirmActivity c = confirm(mall);
        click(c, R.id.tv_cash_coupon);
        Intent pick = next();
        // The coupon picker receives the merchant id as "merchantId"; without an "amount" the ¥99
        // threshold coupon is shown but refused when tapped.
        assertEquals("206", pick.getStringExtra("merchantId"));
        CouponListActivity list = open(CouponListActivity.class, pick);
        assertEquals("我的代金券", text(list, R.id.toolbar_title));
        RecyclerView coupons = list.findViewById(R.id.recyclerView);
        Gateway.waitFor(() -> coupons.getChildCount() == 1);
        assertEquals("满99元可用", text(coupons.getChildAt(0), R.id.tv_des));
        coupons.getChildAt(0).performClick();
        assertEquals("当前代金券不可用", toast());

        // putExtra changes pick itself, so this and the later open both carry amount 158.0, which
        // meets the ¥99 threshold.
        list = open(CouponListActivity.class, pick.putExtra("amount", 158.0));
        RecyclerView usable = list.findViewById(R.id.recyclerView);
        Gateway.waitFor(() -> usable.getChildCount() == 1);
        usable.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities built separately, so the list's
        // result Intent is delivered to the confirmation screen by hand: ¥79 less the ¥10 coupon
        // is ¥69.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("-¥10", text(c, R.id.tv_cash_coupon));
        assertEquals("¥69", text(c, R.id.tv_price));

        list = open(CouponListActivity.class, pick);
        Gateway.waitFor(() -> usable.getChildCount() == 1);
        // Cancelling returns a result that removes the coupon, so the price goes back to ¥79.
        click(list, R.id.btn_cancel);
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("", text(c, R.id.tv_cash_coupon));
        assertEquals("¥79", text(c, R.id.tv_price));
    }

    @Test
    public void couponListEmpty() {
        Gateway.login("13300000025");
        CouponListActivity list = open(CouponListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)
                .putExtra("merchantId", "206").putExtra("amount", 100.0));
        // With no coupons the list holds one row, the empty-state text, and the cancel button is
        // hidden.
        Gateway.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() == 1);
        assertTrue(shows(list.findViewById(R.id.recyclerView), "暂无可用代金券"));
        assertEquals(View.GONE, list.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void limitStockAndSpecRules() {
        Gateway.login("13300000021");
        MallActivity mall = shop("RE00040");
        View cup = row(goods(mall, 2), "空港定制保温杯");
        // The cup allows 2: the third press shows the limit toast and the total stays 2; clearing
        // the cart then hides the total.
        plus(cup);
        plus(cup);
        plus(cup);
        assertEquals("已达到限购数量", toast());
        assertEquals("2", text(mall, R.id.tv_total));
        mall.findViewById(R.id.iv_shopping_cart).performClick();
        mall.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.GONE, mall.findViewById(R.id.tv_total).getVisibility());

        row(goods(mall, 1), "U型记忆棉颈枕").findViewById(R.id.tv_select_spec).performClick();
        DialogSpec spec = dialog(mall, DialogSpec.class);
        // Presses plus in the spec dialog five times, which ends on the limit toast; adding then
        // leaves 5 on the row, and opening the dialog again to add more is refused.
        for (int i = 0; i < 5; i++) {
            plus(spec.getView());
        }
        assertEquals("已达到限购数量", toast());
        spec.getView().findViewById(R.id.btn_add_cart).performClick();
        idle();
        assertEquals("5", text(row(goods(mall, 1), "U型记忆棉颈枕"), R.id.tv_number));
        row(goods(mall, 1), "U型记忆棉颈枕").findViewById(R.id.tv_select_spec).performClick();
        spec = dialog(mall, DialogSpec.class);
        spec.getView().findViewById(R.id.btn_add_cart).performClick();
        assertEquals("已达到限购数量", toast());

        // A second shop is opened in the same test; its sold-out product shows the sold-out label
        // and no stepper.
        MallActivity food = shop("RE00033");
        View soldOut = row(goods(food, 1), "冰镇酸梅汤");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_sell_out).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.numberView).getVisibility());
    }

    @Test
    public void orderListLoadsFirstPageOnOpenAndTheNextOnLoadMore() {
        Gateway.login("13300000026");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer because the Gateway's request lines, method, path,
        // parameters and result code, are read from it; the finally block puts the real stream
        // back.
        System.setOut(new PrintStream(log, true));
        try {
            OrderListActivity orders = open(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
            assertEquals("我的订单", text(orders, R.id.toolbar_title));
            String page = "GET /airport-order/order/wx/page {\"current\":\"1\",\"size\":\"10\"} -> 0";
            Gateway.waitFor(() -> log.toString().contains(page));
            assertTrue(((SmartRefreshLayout) orders.findViewById(R.id.refreshLayout)).autoLoadMore());
            // Idling inside the wait lets the load-more started by autoLoadMore run until page 2
            // is requested.
            Gateway.waitFor(() -> {
                idle();
                return log.toString().contains(page.replace("\"1\"", "\"2\""));
            });
            // Page 1 appears once in the log, so loading more does not ask for the first page
            // again.
            assertEquals(log.toString().indexOf(page), log.toString().lastIndexOf(page));
        } finally {
            System.setOut(out);
        }
    }
}
