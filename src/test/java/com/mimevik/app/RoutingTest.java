/*
 * Opens MainActivity before each test and hands ServiceNavigator hand-built ServiceBean,
 * ArticleBean and BannerBean objects. Each test then checks which activity the application was
 * asked to start and with which extras, or that nothing started and a toast appeared. Across these
 * cases the modeType of a ServiceBean selects the kind of route: 1 a web page or its text, 2 a
 * route string, 3 a detail fetched by id, 4 a mini program. The go and assertNothingOpens helpers
 * wrap navigateToService and read the next started intent. The last test checks how the mall
 * formats cash and points prices.
 */
package com.mimevik.app;

import static com.mimevik.app.HomeJobsTest.await;
import static com.mimevik.app.HomeJobsTest.settle;
import static com.mimevik.app.HomeJobsTest.started;
import static com.mimevik.app.HomeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.mimevik.app.mvp.model.bean.ArticleBean;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.view.activity.ArticleActivity;
import com.mimevik.app.mvp.view.activity.BillListActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.QRActivity;
import com.mimevik.app.mvp.view.activity.WebActivity;
import com.mimevik.app.mvp.view.fragment.BuyFragment;
import com.mimevik.app.mvp.view.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.ActivityStack;
import unnamed.ServiceNavigator;
import unnamed.UserManager;

/** Issue 6: ServiceNavigator's routes from the main screen, its bad inputs, and the price and points texts. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        Gateway.SERVER.port();
        // Clears activities left in the stack by earlier tests, so only this test's MainActivity
        // is in it.
        ActivityStack.getInstance().getActivityList().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // starts MainActivity made while opening. Later checks then see only starts caused by the
        // test itself.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Drops start-up toasts, so getTextOfLatestToast reflects only what the test triggers.
        ShadowToast.reset();
    }

    @After
    public void closeMain() {
        // Destroys the main screen, so it does not carry into the next test.
        controller.close();
    }

    @Test
    public void webPagesAndRouteStringsOpenTheirScreens() {
        ServiceBean page = service(1, "https://h5.app.example/notice");
        page.setServiceName("出行提示");
        page.setExplainDesc("<p>请提前到达机场</p>");
        Intent web = go(page, WebActivity.class);
        assertEquals("https://h5.app.example/notice", web.getStringExtra("url"));
        assertEquals("出行提示", web.getStringExtra("title"));
        // When a url is present it is what gets loaded, and the description is not sent as
        // content.
        assertFalse(web.hasExtra("content"));
        page.setServiceMode(null); // no url: the text is the page
        assertEquals("<p>请提前到达机场</p>", go(page, WebActivity.class).getStringExtra("content"));
        page.setExplainDesc(null);
        // With neither url nor text there is nothing to show, so no activity starts.
        assertNothingOpens(page);

        // The query value of the route string becomes the code extra of the mall screen.
        assertEquals("RE00040", go(service(2, "Mall?code=RE00040"), MallActivity.class).getStringExtra("code"));
        go(service(2, "PaymentCode"), QRActivity.class);
        assertEquals("2", go(service(2, "articleList?typeId=2"), ArticleActivity.class).getStringExtra("typeId"));
        go(service(2, "bill"), BillListActivity.class);
        // Home with a type switches the tab inside MainActivity instead of starting an activity,
        // so the test waits on the current fragment rather than on an intent.
        ServiceNavigator.navigateToService(main, service(2, "Home?type=3"));
        await(() -> main.getCurrentFragment() instanceof BuyFragment);
        ServiceNavigator.navigateToService(main, service(2, "Home")); // no type: home
        await(() -> main.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void detailsAreFetchedAndMiniProgramsNeedWeChat() {
        ServiceBean detail = service(3, null);
        detail.setServiceId("22");
        detail.setId("1001"); // the service id wins
        // Title and content come from the server's detail for service 22, which holds both luggage
        // entries.
        Intent web = go(detail, WebActivity.class);
        assertEquals("行李服务", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("content").contains("行李寄存") && web.getStringExtra("content").contains("行李打包"));

        // An articleDetail route fetches the article first, then passes its title, its text and
        // its id to the web screen.
        web = go(service(2, "articleDetail?articleId=1004"), WebActivity.class);
        assertEquals("如何乘坐磁浮快线到达机场", web.getStringExtra("title"));
        assertEquals("1004", web.getStringExtra("articleId"));
        assertTrue(web.getStringExtra("content").contains("约每15分钟一班"));

        ServiceBean lost = service(4, "/pages/lost/index");
        lost.setAppId("gh_mvk0lost001");
        // Robolectric has no WeChat installed, so a mini-program service opens nothing and shows a
        // toast instead.
        assertNothingOpens(lost);
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ArticleBean member = new Gson().fromJson("{\"id\":\"1010\",\"linkType\":\"2\",\"appid\":\"gh_mvk0member01\",\"link\":\"/pages/member/index\"}", ArticleBean.class);
        // For a mini-program link, navigateToArticle reports true even though WeChat is missing.
        // The missing app is signalled only by the toast.
        assertTrue(ServiceNavigator.navigateToArticle(main, member));
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badLinksAndRoutesOpenNothing() {
        // A link type it does not handle returns false and shows the failure toast. A banner with
        // no link gets the same toast.
        assertFalse(ServiceNavigator.navigateToArticle(main, new Gson().fromJson("{\"linkType\":\"web\"}", ArticleBean.class)));
        assertEquals("页面跳转失败了", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ServiceNavigator.navigateToBanner(main, new Gson().fromJson("{\"title\":\"空港优选\"}", BannerBean.class));
        assertEquals("页面跳转失败了", ShadowToast.getTextOfLatestToast());
        // Each of these opens no activity: a code key without a value, a lower-case mall, an
        // unknown screen, and Home without a type. Home only switches tabs, and the check after
        // the loop shows the home tab stays current.
        for (String route : new String[]{"Mall?code", "mall?code=RE00040", "Shop?code=RE00040", "Home"}) {
            assertNothingOpens(service(2, route));
        }
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void pricesShowCashAndPointsWithoutTrailingZeros() {
        UserManager.saveUserInfo(Gateway.login("13600000102")); // a new user: 100 points
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("code", "RE00040")).setup().get();
        // Waits until a points price is on screen, then checks the remaining texts in one pass.
        await(() -> texts(mall, R.id.tv_price).contains("1990积分"));
        // Prices carry no trailing zeros: 39.9 stays 39.9 and 59 is shown without decimals.
        assertTrue(texts(mall, R.id.tv_price).containsAll(Arrays.asList("¥39.9", "¥59", "¥29", "600积分")));
        assertTrue(texts(mall, R.id.tv_price2).contains("¥49.9"));
        assertTrue(texts(mall, R.id.tv_score).contains("剩余积分：100"));
        mall.finish();
    }

    /**
     * Builds a bare ServiceBean with only the two fields that choose the route. Other fields are
     * set by the tests that need them.
     */
    private static ServiceBean service(int modeType, String serviceMode) {
        ServiceBean bean = new ServiceBean();
        bean.setModeType(modeType);
        bean.setServiceMode(serviceMode);
        return bean;
    }

    private Intent go(ServiceBean bean, Class<? extends Activity> screen) {
        ServiceNavigator.navigateToService(main, bean);
        return started(screen);
    }

    private void assertNothingOpens(ServiceBean bean) {
        ServiceNavigator.navigateToService(main, bean);
        // Lets queued work run first, so a start posted after navigateToService returns would
        // still be seen before the null check.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
