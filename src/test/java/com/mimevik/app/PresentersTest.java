/*
 * Drives three presenters against one Screen, which records every value they hand the view in a
 * single list, in arrival order. Each test calls a presenter method and then reads the result with
 * Screen.next, which waits for the list to grow. The checks cover airport lists split by border
 * type, article types, bill lists filtered by month and by pay status, and a refused order that
 * arrives as a message.
 */
package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.mimevik.app.mvp.model.bean.AirportBean;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;
import com.mimevik.app.mvp.model.bean.BillBean;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.presenter.AirportListPresenter;
import com.mimevik.app.mvp.presenter.ArticlePresenter;
import com.mimevik.app.mvp.presenter.BillListPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AirportListView;
import unnamed.ArticleView;
import unnamed.BillListView;
import unnamed.DialogView;

/** Presenters with their models against the gateway: what the screen gets from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    /** A screen that keeps what its presenter hands it. */
    static class Screen implements AirportListView, ArticleView, BillListView {
        /**
         * A real FragmentActivity, built and set up by Robolectric, so a presenter that asks for
         * getActivity gets a live context.
         */
        final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        /**
         * Holds every list, message or order delivered to the view. next reads by index and
         * nothing is ever removed, so entries keep their order.
         */
        final List<Object> shown = new ArrayList<>();
        /**
         * Starts at -1, so a test can tell a border type passed by showAirportList apart from no
         * call at all.
         */
        int borderType = -1;

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public DialogView getLoadingDialog() {
            return null;
        }

        /**
         * Toasts are dropped and never reach shown, so they cannot be mistaken for a result.
         */
        @Override
        public void showToast(String message) {
        }

        @Override
        public void showAirportList(List<AirportBean> list, int borderType) {
            this.borderType = borderType;
            shown.add(list);
        }

        @Override
        public void showError(String msg) {
            shown.add(msg);
        }

        @Override
        public void showArticleTypes(List<ArticleTypeBean> articleTypes) {
            shown.add(articleTypes);
        }

        @Override
        public void showBills(List<BillBean> bills) {
            shown.add(bills);
        }

        @Override
        public void onOrderCreated(CreateOrderResult order, String errMsg) {
            // Success and failure share one slot: the order when present, otherwise the error
            // text. A test reads either one with next.
            shown.add(order != null ? order : errMsg);
        }

        @SuppressWarnings("unchecked")
        <T> T next() {
            // The size is taken before waiting, so the entry returned is the first one added after
            // this point. For example, with two entries already recorded, next waits for a third
            // and returns index 2.
            int n = shown.size();
            Gateway.waitFor(() -> shown.size() > n);
            return (T) shown.get(n);
        }
    }

    @Test
    public void airportGroupsAreFlattenedPerBorderType() {
        Screen screen = new Screen();
        AirportListPresenter presenter = new AirportListPresenter(screen);
        // Border type 0 yields the list in which no airport has the country value checked below.
        presenter.loadAirportList(0);
        List<AirportBean> foreign = screen.next();
        assertEquals(0, screen.borderType);
        assertEquals(12, foreign.size());
        assertTrue(foreign.stream().noneMatch(a -> "中国".equals(a.getCountry())));
        presenter.loadAirportList(1);
        List<AirportBean> home = screen.next();
        assertEquals(1, screen.borderType);
        assertEquals(30, home.size());
        // With border type 1, every entry has that country value and a three-character code.
        assertTrue(home.stream().allMatch(a -> "中国".equals(a.getCountry()) && a.getThreeCode().length() == 3));
    }

    @Test
    public void articleTypesReachTheScreen() {
        Screen screen = new Screen();
        new ArticlePresenter(screen).loadArticleTypes();
        List<ArticleTypeBean> types = screen.next();
        assertEquals(4, types.size());
        assertEquals("1 机场动态", types.get(0).getTypeId() + " " + types.get(0).getTypeName());
    }

    @Test
    public void billsAreFilteredAndARefusedOrderReachesTheScreen() {
        Gateway.login("13800000002"); // seed employee with one bill this month and a paid one last month
        Screen screen = new Screen();
        BillListPresenter presenter = new BillListPresenter(screen);
        // Null date and status apply no filter, so both seeded bills come back.
        presenter.loadBills(null, null);
        List<BillBean> all = screen.next();
        assertEquals(2, all.size());

        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Formatted as year-dash-month, the same prefix the bill date is checked against. It is
        // computed from the device clock, so the month always matches the seeded bill of the
        // previous month.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(lastMonth.getTime());
        presenter.loadBills(month, null); // (date, status), as BillListActivity passes them
        List<BillBean> ofMonth = screen.next();
        assertEquals(1, ofMonth.size());
        assertTrue(ofMonth.get(0).getBillDate().startsWith(month));
        // The status is passed as text, but each returned bill must have the numeric pay status 2.
        presenter.loadBills(null, "2");
        List<BillBean> paid = screen.next();
        assertFalse(paid.isEmpty());
        assertTrue(paid.stream().allMatch(b -> b.getPayStatus() == 2));

        // An id the server does not know is refused. onOrderCreated then gets a null order, so the
        // error text is what lands in shown.
        presenter.submitOrder(Collections.singletonList("BL-NONE"));
        assertEquals("账单不存在：BL-NONE", screen.next());
    }
}
