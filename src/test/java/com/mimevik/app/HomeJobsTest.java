/*
 * Drives the home tab, the buy tab, merchant lists, search, articles and the web page under
 * Robolectric against the local gateway server. Each test opens screens through open, which
 * records their controllers so close can end them. Waits go through await, which moves the main
 * looper's clock. started, texts and clickItem read intents and visible text and tap list rows.
 * The @Before step empties the started-activity queue, so started sees only what the current test
 * launched. The employee login is cached in a static field because the server texts each phone at
 * most once a minute.
 */
package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.view.activity.ArticleActivity;
import com.mimevik.app.mvp.view.activity.BillListActivity;
import com.mimevik.app.mvp.view.activity.FlightListActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.SearchActivity;
import com.mimevik.app.mvp.view.activity.WebActivity;
import com.mimevik.app.mvp.view.fragment.ArticleListFragment;
import com.mimevik.app.mvp.view.fragment.BuyFragment;
import com.mimevik.app.mvp.view.fragment.HomeFragment;
import com.mimevik.app.mvp.view.fragment.HomeProductFragment;
import com.mimevik.app.widget.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ActivityStack;
import unnamed.DateUtils;
import unnamed.UserManager;

/** Jobs 7-11, 15 and 16: home and buy tabs, merchants by type, search, articles and H5 pages, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Shared by the tests of this class, so the employee logs in only once.
     */
    private static UserInfo employee;
    /**
     * Every screen a test opened, closed after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() {
        // Touching SERVER loads Gateway, which starts the server and sets api.base before any
        // screen is built.
        Gateway.SERVER.port();
        // Drops the activities earlier tests left in ActivityStack.
        ActivityStack.getInstance().getActivityList().clear();
        // Takes every queued start off the list so started never finds an intent from an earlier
        // test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void close() {
        // Takes each opened screen through pause, stop and destroy.
        opened.forEach(ActivityController::close);
    }

    @Test
    public void homeTabLoggedOutShowsWeatherArticlesBannersServicesAndReloadsOnPull() {
        MainActivity main = open(MainActivity.class, null);
        TextView weather = main.findViewById(R.id.tv_weather);
        // Waits until the weather is a whole number of degrees and the lists are full: 8 services,
        // 2 flight services and 5 article categories.
        await(() -> weather.getText().toString().matches("-?\\d+℃") && texts(main.findViewById(R.id.recyclerView_top), R.id.tv_name).size() == 8
                && texts(main, R.id.tv_flight_service).size() == 2 && texts(main, R.id.tv_value).size() == 5);
        assertTrue(((ImageView) main.findViewById(R.id.iv_weather)).getDrawable() != null);
        assertEquals(Arrays.asList("机场动态", "出行指南", "服务公告", "空港生活", "更多"), texts(main, R.id.tv_value));
        assertEquals("航班查询", texts(main.findViewById(R.id.recyclerView_top), R.id.tv_name).get(0));
        assertEquals(Arrays.asList("值机指南", "安检须知"), texts(main.findViewById(R.id.layout_home_flight), R.id.tv_flight_service));
        assertEquals(View.VISIBLE, main.findViewById(R.id.group_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home_flight).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_home_employee).getVisibility());

        // Cleared so the next wait passes only after the pull has rewritten the weather.
        weather.setText("");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> weather.getText().toString().endsWith("℃"));
    }

    @Test
    public void homeTabOfAnEmployeeShowsEmployeeServices() {
        loginEmployee();
        MainActivity main = open(MainActivity.class, null);
        // An employee sees four employee services in place of the flight services.
        await(() -> texts(main.findViewById(R.id.recyclerView_employ), R.id.tv_name).size() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.layout_home_flight).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home_employee).getVisibility());
        assertEquals("员工缴费", texts(main.findViewById(R.id.recyclerView_employ), R.id.tv_name).get(0));
        clickItem(main.findViewById(R.id.recyclerView_employ), 0);
        started(BillListActivity.class);
    }

    @Test
    public void homeOpensServicesBannersCategoriesAndSearch() {
        MainActivity main = open(MainActivity.class, null);
        RecyclerView services = main.findViewById(R.id.recyclerView_top);
        RecyclerView categories = main.findViewById(R.id.recyclerView_article);
        await(() -> services.getChildCount() == 8 && categories.getChildCount() == 5);
        clickItem(services, 4); // 停车服务: mode 3, the service detail is fetched
        Intent web = started(WebActivity.class);
        assertEquals("停车服务", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("content").contains("停车楼位置") && web.getStringExtra("content").contains("收费标准"));
        clickItem(services, 5); // 交通指南: mode 1 with text only
        assertTrue(started(WebActivity.class).getStringExtra("content").contains("磁浮快线"));
        // The first category opens the articles with typeId "1"; the fifth, 更多, opens them with no
        // typeId.
        clickItem(categories, 0);
        assertEquals("1", started(ArticleActivity.class).getStringExtra("typeId"));
        clickItem(categories, 4);
        assertNull(started(ArticleActivity.class).getStringExtra("typeId"));
        main.findViewById(R.id.layout_home_flight_part2).performClick(); // 安检须知: route articleDetail?articleId=1003
        assertEquals("1003", started(WebActivity.class).getStringExtra("articleId"));
        // The Banner's first child is its pager; pages appear once the banner request answers.
        ViewGroup pager = (ViewGroup) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertTrue(started(WebActivity.class).getStringExtra("content").startsWith("<p>"));
        main.findViewById(R.id.tv_search).performClick();
        // The home search carries no "type", unlike the buy tab's search, which carries 1.
        assertFalse(started(SearchActivity.class).hasExtra("type"));
    }

    @Test
    public void merchantTabsListMerchantsByTypeAndOpenTheirShops() {
        MainActivity main = open(MainActivity.class, null);
        List<HomeProductFragment> tabs = productTabs(main, HomeFragment.class);
        await(() -> tabs.stream().allMatch(f -> merchants(f).size() > 0));
        // Indexed by each tab's "type" argument, so the order of the tabs does not matter.
        String[][] expected = {{"湘味小馆", "云杉咖啡", "麓山面馆"}, {"空港优选", "旅途数码"}, {"湘里特产", "橘洲茶礼"}, {"云端休息室", "星空商务贵宾厅"}};
        for (HomeProductFragment tab : tabs) {
            List<String> names = new ArrayList<>();
            merchants(tab).forEach(m -> names.add(m.getMerchantName()));
            assertEquals(Arrays.asList(expected[tab.getArguments().getInt("type")]), names);
        }
        HomeProductFragment food = tabs.get(0);
        assertEquals("T2航站楼安检后二层出发 B12", texts(food.getView(), R.id.tv_location).get(0));
        clickItem(food.getView().findViewById(R.id.recyclerView), 0);
        assertEquals("RE00033", ((MerchantBean) started(MallActivity.class).getSerializableExtra("data")).getMerchantNumber());

        // An empty first page with the flag true makes the tab show its empty-product text; id 0
        // in texts matches any TextView.
        food.showProducts(0, new ArrayList<>(), true);
        await(() -> texts(food.getView(), 0).contains(main.getString(R.string.empty_product)));
    }

    @Test
    public void buyTabShowsBannersAndMerchantTabsAndSearchesMerchantsOnly() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_buy).performClick();
        // The buy tab's view exists only after its fragment has been created.
        await(() -> main.getCurrentFragment() instanceof BuyFragment && main.getCurrentFragment().getView() != null);
        View buy = main.getCurrentFragment().getView();
        List<HomeProductFragment> tabs = productTabs(main, BuyFragment.class);
        await(() -> buy.findViewById(R.id.group_banner).getVisibility() == View.VISIBLE
                && tabs.stream().allMatch(f -> merchants(f).size() > 0));
        buy.findViewById(R.id.tv_search).performClick();
        Intent intent = started(SearchActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));

        SearchActivity search = open(SearchActivity.class, intent);
        // A flight number finds nothing in the buy search, so the empty view shows.
        type(search, "QX13"); // flights only: dropped from the buy search
        await(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        type(search, "湘");
        await(() -> texts(search, R.id.tv_value).equals(Arrays.asList("湘味小馆", "湘里特产")));
        assertEquals(Arrays.asList("商家"), texts(search, R.id.tv_title));
    }

    @Test
    public void searchAsYouTypeFindsTodaysFlightsAndMerchants() {
        SearchActivity search = open(SearchActivity.class, null);
        type(search, "QX130");
        // At least two values: the test taps the row at adapter position 1.
        await(() -> texts(search, R.id.tv_value).size() >= 2);
        assertEquals(Arrays.asList("今日航班"), texts(search, R.id.tv_title));
        assertEquals(Arrays.asList("更多航班"), texts(search, R.id.tv_more));
        assertTrue(texts(search, R.id.tv_value).stream().allMatch(no -> no.startsWith("QX130")));
        // Position 0 is the section title, so position 1 is the first flight, which is the one the
        // started params must name.
        clickItem(search.findViewById(R.id.recyclerView), 1);
        FlightParams params = started(FlightListActivity.class).getParcelableExtra("data");
        assertEquals(texts(search, R.id.tv_value).get(0), params.getFlightNo());
        // Search results are today's flights, so the list opens on today's date.
        assertEquals(DateUtils.toApiDate(new Date()), params.getDepDate());

        type(search, "空港");
        await(() -> texts(search, R.id.tv_value).equals(Arrays.asList("空港优选")));
        assertEquals(Arrays.asList("商家"), texts(search, R.id.tv_title));
        // Position 1 is the first merchant, under its section title.
        clickItem(search.findViewById(R.id.recyclerView), 1);
        assertEquals("RE00040", started(MallActivity.class).getStringExtra("code"));
    }

    @Test
    public void searchWithoutResultShowsEmptyAndAnEmptyKeywordClears() {
        SearchActivity search = open(SearchActivity.class, null);
        View empty = search.findViewById(R.id.tv_empty);
        type(search, "ZZ999");
        await(() -> empty.getVisibility() == View.VISIBLE);
        type(search, "QX");
        await(() -> texts(search, R.id.tv_value).size() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        // An empty keyword clears the rows without showing the empty view. There is no state
        // change to wait for, so a single settle is enough.
        type(search, "");
        settle();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void articlesPageUntilNoMoreAndCountAReadAfterOpening() {
        ArticleActivity articles = open(ArticleActivity.class, null);
        // Five article tabs, one of them without a typeId, which lists all articles.
        await(() -> fragments(articles.getSupportFragmentManager(), ArticleListFragment.class).size() == 5);
        assertEquals("空港资讯", ((TextView) articles.findViewById(R.id.toolbar_title)).getText().toString());
        ArticleListFragment all = fragments(articles.getSupportFragmentManager(), ArticleListFragment.class).stream().filter(f -> f.getArguments().getString("typeId") == null).findFirst().get();
        RecyclerView list = all.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout layout = all.getView().findViewById(R.id.refreshLayout);
        // The first page of ten rows, with the refresh layout idle.
        await(() -> list.getAdapter().getItemCount() == 10 && layout.getState() == RefreshState.None);
        assertTrue(layout.autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 12 && layout.getState() == RefreshState.None);
        assertFalse(layout.autoLoadMore()); // 12 of 12: no more data
        // Opening with typeId "2" selects the third tab.
        ArticleActivity guides = open(ArticleActivity.class, new Intent().putExtra("typeId", "2"));
        await(() -> fragments(guides.getSupportFragmentManager(), ArticleListFragment.class).size() == 5
                && ((ViewPager) guides.findViewById(R.id.viewpager)).getCurrentItem() == 2);
        ArticleListFragment guide = fragments(guides.getSupportFragmentManager(), ArticleListFragment.class).stream()
                .filter(f -> "2".equals(f.getArguments().getString("typeId"))).findFirst().get();
        await(() -> texts(guide.getView(), R.id.tv_title).equals(Arrays.asList("乘机安检须知", "如何乘坐磁浮快线到达机场", "行李托运常见问题")));

        // Row 0 must be laid out to read its count and tap it.
        list.scrollToPosition(0);
        settle();
        int reads = Integer.parseInt(texts(list, R.id.tv_readNum).get(0));
        clickItem(list, 0); // linkType 3: the detail is fetched, then shown with its id
        Intent intent = started(WebActivity.class);
        assertEquals("T2航站楼新增自助值机区", intent.getStringExtra("title"));
        // Opening the page counts a read; the wait shows the list row picks it up.
        open(WebActivity.class, intent);
        await(() -> texts(list, R.id.tv_readNum).get(0).equals(String.valueOf(reads + 1)));
    }

    @Test
    public void webPageShowsRichContentAndPageDialogs() {
        Intent intent = new Intent().putExtra("title", "交通指南").putExtra("content", "<p>磁浮快线</p>");
        WebActivity page = open(WebActivity.class, intent);
        WebView web = page.findViewById(R.id.webView);
        // The content is loaded as data with a base URL and ends the loaded HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<p>磁浮快线</p>"));
        assertEquals("交通指南", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // onJsConfirm returns true, so the app shows its own dialog and answers the page through
        // the JsResult.
        assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, "https://h5.app.example", "确定离开吗？", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定离开吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(confirmed[0]);

        // a prompt answers with the text typed over its default; back on an alert cancels it
        String[] typed = {null};
        JsPromptResult prompt = new JsPromptResult(r -> typed[0] = ((JsPromptResult) r).getStringResult());
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://h5.app.example", "您的姓名？", "张三", prompt);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's dialog view is an EditText prefilled with the page's default text.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("张三", input.getText().toString());
        input.setText("李四");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("李四", typed[0]);
        JsResult alert = new JsResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://h5.app.example", "已保存", alert);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).getOnCancelListener().onCancel(dialog); // as back or a tap outside does
        assertTrue(shadowOf(alert).wasCancelled());

        // a file picked for a page recreated meanwhile, which has no chooser waiting, is dropped
        shadowOf(page).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // Request code 1000 arrives with no chooser waiting, and the page must carry on as before.
        assertFalse(page.isFinishing());
    }

    @Test
    public void webPageFillsTheEncryptedPhoneAndGoesBackThroughHistory() {
        // The {phone} placeholder is filled only for a logged-in user.
        String url = "https://h5.app.example/h5-activity/#/health?phone={phone}";
        WebActivity guest = open(WebActivity.class, new Intent().putExtra("url", url));
        // Logged out, the url loads exactly as given.
        assertEquals(url, shadowOf((WebView) guest.findViewById(R.id.webView)).getLastLoadedUrl());

        UserManager.saveUserInfo(Gateway.login("13600000101"));
        WebActivity page = open(WebActivity.class, new Intent().putExtra("url", url));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        await(() -> web.getLastLoadedUrl() != null);
        // Everything from the placeholder's position onward is what replaced {phone}.
        String phone = web.getLastLoadedUrl().substring(url.indexOf('{'));
        // The value is longer than 11 characters and holds neither the braces nor the plain
        // number.
        assertTrue(phone.length() > 11 && !phone.contains("{") && !phone.contains("13600000101"));

        web.pushEntryToHistory(web.getLastLoadedUrl()); // the page opens a link
        web.pushEntryToHistory("https://h5.app.example/h5-activity/#/health/detail");
        // With history to go back to, back calls goBack once and keeps the page open.
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The second back finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private static void loginEmployee() {
        // one text message a minute per phone: another test class may just have asked for this employee's code
        long end = System.currentTimeMillis() + 65_000;
        while (employee == null) {
            try {
                employee = Gateway.login("13800000001");
            } catch (AssertionError e) {
                long retry = System.currentTimeMillis() + 5_000;
                if (retry > end) {
                    // Gives up when the next try would fall past the deadline.
                    throw e;
                }
                // Used as a 5 s pause that keeps the main looper running, well inside waitFor's 10
                // s limit.
                Gateway.waitFor(() -> System.currentTimeMillis() > retry);
            }
        }
        // Saved on every call, including when the cached employee is reused.
        UserManager.saveUserInfo(employee);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and visible, and the controller is kept so close can
        // end the screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Runs the main looper (and its clock, for layout and animations) until the condition holds. */
    static void await(BooleanSupplier done) {
        // Each poll moves the looper clock 100 ms ahead, so layout, animations and delayed posts
        // run.
        Gateway.waitFor(() -> {
            settle();
            return done.getAsBoolean();
        });
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The next screen of this class the app started (earlier ones of other classes are skipped). */
    static Intent started(Class<? extends Activity> cls) {
        // Intents of other classes are taken off the queue and discarded until one of the wanted
        // class appears; the wait fails after 10 s.
        Intent[] found = {null};
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Texts of the TextViews with this id (0 = any) under the view, in layout order. */
    static List<String> texts(Object root, int id) {
        List<String> out = new ArrayList<>();
        // An activity is searched from its decor view.
        collect(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // isShown skips views inside hidden or gone parents, so hidden headers and groups do not
        // count. The depth-first walk keeps layout order.
        if (v instanceof TextView && (id == 0 || v.getId() == id) && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    static void clickItem(RecyclerView list, int position) {
        // Lays the list out first, since findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void type(SearchActivity search, String text) {
        ((TextView) search.findViewById(R.id.et_search)).setText(text);
    }

    private static List<HomeProductFragment> productTabs(FragmentActivity main, Class<? extends Fragment> host) {
        // Waits until the host fragment exists and its child manager holds the four product tabs.
        await(() -> !fragments(main.getSupportFragmentManager(), host).isEmpty() && fragments(fragments(main.getSupportFragmentManager(),
                host).get(0).getChildFragmentManager(), HomeProductFragment.class).size() == 4);
        return fragments(fragments(main.getSupportFragmentManager(), host).get(0).getChildFragmentManager(), HomeProductFragment.class);
    }

    static <T> List<T> fragments(FragmentManager manager, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // Keeps only fragments of the class and casts each one.
        manager.getFragments().stream().filter(cls::isInstance).forEach(f -> out.add(cls.cast(f)));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<MerchantBean> merchants(HomeProductFragment tab) {
        // The data list that the tab's adapter currently shows.
        return ((BaseQuickAdapter<MerchantBean, ?>) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter()).getData();
    }
}
