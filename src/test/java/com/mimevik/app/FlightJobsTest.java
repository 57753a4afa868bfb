/*
 * Drives the flight features under Robolectric against the local gateway server: the flight tab of
 * MainActivity, the airport list, the flight list and the flight detail. Helpers build each
 * screen, press its buttons and read the intents it starts, so each hand-off between screens is
 * checked on both sides. Airport picking is a full startActivityForResult round trip done by hand:
 * peek at the request, build the list, then take the request and call receiveResult. Server
 * replies land on the main looper, so every wait pumps it through waitFor. The expected names,
 * codes and counts come from the server's seed data.
 */
package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevik.app.mvp.model.bean.AirportBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.view.activity.AirportListActivity;
import com.mimevik.app.mvp.view.activity.FlightDetailActivity;
import com.mimevik.app.mvp.view.activity.FlightListActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.fragment.FlightSearchFragment;
import com.mimevik.app.widget.MyTabLayout2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Jobs 12-14: the flight tab, the airport list, the flight list and the flight detail, against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class FlightJobsTest {

    static {
        // Reading SERVER loads Gateway, which starts the server and sets api.base before any
        // screen of this class is built.
        Gateway.SERVER.baseUrl();
    }

    /**
     * Taken once when the class loads; TODAY is that day in the yyyy-MM-dd form the app puts into
     * FlightParams' departure date.
     */
    private static final Date NOW = new Date();
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(NOW);

    /** Waits for the app while time passes, so the refresh layout's animations and layout passes run. */
    private static void waitFor(BooleanSupplier done) {
        // Each poll moves the main looper's clock 200 ms ahead instead of only running work that
        // is already due, so delayed frames and posts fire. Gateway.waitFor adds its own idle, a
        // 20 ms real sleep and the 10 s limit.
        Gateway.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    private static String text(View root, int id) {
        // Casts to TextView, so an id that names another view type fails with ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as fragment switches, toasts and activity starts,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText does not idle the looper; text watchers run inside it, and anything they post waits
     * for the caller's waitFor.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static ActivityController<MainActivity> flightTab() {
        // setup() takes MainActivity through create, start, resume and visible; the tv_flight tap
        // then shows the flight search tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tv_flight);
        return controller;
    }

    /** The FlightParams the search button handed to FlightListActivity. */
    private static FlightParams searched(MainActivity main) {
        click(main, R.id.btn_search);
        // getNextStartedActivity removes the intent from the queue, so each call sees the start
        // made by its own search.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FlightListActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("data");
    }

    private static void hint(MainActivity main, int hint) {
        click(main, R.id.btn_search);
        // The toast shows the resource text and no screen was started, so the search stopped at
        // this check.
        assertEquals(main.getString(hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void set(Object fragment, String field, Object value) throws Exception {
        // Reads FlightSearchFragment's own declared fields by name, so renaming a field makes this
        // fail with NoSuchFieldException; setAccessible lets private fields be written.
        Field f = FlightSearchFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(fragment, value);
    }

    private static RecyclerView loaded(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // A child count above zero means a layout pass has run, so callers can use getChildAt.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return rows;
    }

    /** Taps tv_start or tv_end and opens the airport list the tab asked for, once it has loaded. */
    private static AirportListActivity airports(MainActivity main, int field) {
        click(main, field);
        // Peeking leaves the request in the queue; choose later takes it with
        // getNextStartedActivityForResult and hands the result back against that same request.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(AirportListActivity.class.getName(), request.getComponent().getClassName());
        // Built from the intent the tab sent, so the list sees the same extras.
        AirportListActivity list = Robolectric.buildActivity(AirportListActivity.class, request).setup().get();
        loaded(list);
        return list;
    }

    /** Searches the list, taps the first row and hands the result back to the flight tab. */
    private static void choose(MainActivity main, AirportListActivity list, String keyword) {
        type(list, R.id.et_search, keyword);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for exactly one match; a keyword that matches several airports times out after 10
        // s.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // receiveResult matches the request just taken, so the tab's onActivityResult runs as if
        // the list had returned on its own.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FlightListActivity flights(FlightParams params) {
        // The params travel as the "data" extra, the same key the search tab uses.
        return Robolectric.buildActivity(FlightListActivity.class, new Intent().putExtra("data", params)).setup().get();
    }

    private static FlightParams route(String dep, String arr) {
        // A route search for today, with no flight number.
        FlightParams params = new FlightParams();
        params.setDepAirportCode(dep);
        params.setArrAirportCode(arr);
        params.setDepDate(TODAY);
        return params;
    }

    /** Job 12 by number: today's date, the trimmed number, a history of the 8 newest that fills the field and switches to number mode. */
    @Test
    public void searchByNumberKeepsHistory() {
        ActivityController<MainActivity> controller = flightTab();
        MainActivity main = controller.get();
        // Padded with spaces to check that the number is trimmed.
        type(main, R.id.et_flight_no, " QX1301 ");
        FlightParams params = searched(main);
        assertEquals("QX1301", params.getFlightNo());
        assertEquals(TODAY, params.getDepDate());
        assertNull(params.getDepAirportCode());
        // Eight more searches, QX1302 to QX1309, make nine in all, so the oldest entry, QX1301,
        // falls out of an eight-entry history.
        for (int i = 2; i <= 9; i++) {
            type(main, R.id.et_flight_no, "QX130" + i);
            searched(main);
        }
        // A pause and resume comes before the history views are read; the test relies on the tab
        // showing the saved history by then.
        controller.pause().resume();
        ViewGroup history = main.findViewById(R.id.tagLayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.group_hisgory).getVisibility());
        assertEquals(8, history.getChildCount());
        // Newest first: child 0 is QX1309 and child 7 is QX1302.
        assertEquals("QX1309", text(history.getChildAt(0), R.id.tv_name));
        // The tab switches to route mode first, so tapping a history entry must switch it back to
        // number mode and hide the airport fields.
        click(main, R.id.tv_tab1);
        history.getChildAt(7).findViewById(R.id.tv_name).performClick();
        assertEquals("QX1302", text(main, R.id.et_flight_no));
        assertEquals(View.GONE, main.findViewById(R.id.layout_address).getVisibility());
        click(main, R.id.tv_clear);
        assertEquals(View.GONE, main.findViewById(R.id.group_hisgory).getVisibility());
    }

    /** Job 12 by route: default airports swapped, a date picked, only the route sent. */
    @Test
    public void searchByRouteSwapAndDate() {
        MainActivity main = flightTab().get();
        click(main, R.id.tv_tab1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_address).getVisibility());
        // Swapping shows the default start and end in reverse order.
        click(main, R.id.iv_exchange);
        assertEquals("北京首都国际机场", text(main, R.id.tv_start));
        assertEquals("长沙黄花国际机场", text(main, R.id.tv_end));
        click(main, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 5 is June: the date is 2030-06-15, a Saturday.
        picker.updateDate(2030, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06月15日", text(main, R.id.tv_date));
        assertEquals("周六", text(main, R.id.tv_week));
        FlightParams params = searched(main);
        assertEquals("PEK", params.getDepAirportCode());
        // The arrival name travels with its code.
        assertEquals("长沙黄花国际机场", params.getArrAirport());
        assertEquals("CSX", params.getArrAirportCode());
        assertEquals("2030-06-15", params.getDepDate());
        // A route search carries no flight number.
        assertNull(params.getFlightNo());
    }

    /** Each missing field stops the search with its hint. */
    @Test
    public void missingFieldHints() throws Exception {
        MainActivity main = flightTab().get();
        Object fragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlightSearchFragment).findFirst().get();
        // Only blanks, so the field is empty once trimmed.
        type(main, R.id.et_flight_no, "  ");
        hint(main, R.string.flight_no_hint);
        // Params with no date replace the fragment's own. The number field still holds blanks, yet
        // the date hint now shows, so the date is checked before the number.
        FlightParams params = new FlightParams();
        set(fragment, "params", params);
        hint(main, R.string.flight_date_hint);
        params.setDepDate(TODAY);
        // With the date restored and route mode on, the airport names are checked next.
        click(main, R.id.tv_tab1);
        set(fragment, "startName", null);
        hint(main, R.string.flight_start_hint);
        set(fragment, "startName", "长沙黄花国际机场");
        set(fragment, "endName", null);
        hint(main, R.string.flight_end_hint);
    }

    /** Job 13: indexed domestic list, search, side index, foreign tab (a late list stays in its tab), result back; an airport already chosen is ignored. */
    @Test
    public void pickAirport() {
        MainActivity main = flightTab().get();
        click(main, R.id.tv_tab1);
        AirportListActivity list = airports(main, R.id.tv_end);
        RecyclerView rows = loaded(list);
        View first = rows.getChildAt(0);
        // Rows are sorted by letter. The first row of each letter shows the letter header, and
        // later rows of the same letter hide it.
        assertEquals("B", text(first, R.id.tv_letter));
        assertEquals("北京首都国际机场", text(first, R.id.tv_name));
        assertEquals("/PEK 中国", text(first, R.id.tv_code));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_letter).getVisibility());
        int all = rows.getAdapter().getItemCount();
        // The filter applies inside setText, since the count is read with no wait.
        type(list, R.id.et_search, "长沙");
        assertEquals(1, rows.getAdapter().getItemCount());
        // Cancel clears the keyword and brings back every row.
        click(list, R.id.tv_cancel);
        assertEquals(all, rows.getAdapter().getItemCount());

        // The index is touched only once the refresh layout is idle, so a refresh that is still
        // finishing cannot move the list after the jump.
        waitFor(() -> list.<SmartRefreshLayout>findViewById(R.id.refreshLayout).getState() == RefreshState.None);
        View index = list.findViewById(R.id.sideIndexBar);
        // Assumes the side index shows these 14 letters in equal slots. The touch goes to the
        // middle of H's slot, (4 + 0.5) × height / 14; on a 700 px bar that is 225 px.
        String letters = "BCDGHKLNQSTWXZ";
        float y = (letters.indexOf('H') + 0.5f) * index.getHeight() / letters.length();
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        LinearLayoutManager manager = (LinearLayoutManager) rows.getLayoutManager();
        // Done when the first fully visible row belongs to H.
        waitFor(() -> "H".equals(airport(rows, manager.findFirstCompletelyVisibleItemPosition()).getSort()));

        MyTabLayout2 tabs = list.findViewById(R.id.tabLayout);
        tabs.getTabView(1).performClick();
        // The foreign tab is ready once its first row is KIX.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && "KIX".equals(airport(rows, 0).getThreeCode()));
        // Copied so these rows stay as they are while the adapter's data changes.
        List<AirportBean> foreign = new ArrayList<>(((BaseQuickAdapter<AirportBean, ?>) rows.getAdapter()).getData());
        tabs.getTabView(0).performClick();
        list.showAirportList(foreign, 0); // the foreign list arriving after going back to the domestic tab
        // The domestic rows stay in place.
        assertEquals("PEK", airport(rows, 0).getThreeCode());
        tabs.getTabView(1).performClick();
        // A lower-case keyword still matches the airport by its code.
        choose(main, list, "lhr");
        assertEquals("伦敦希思罗机场", text(main, R.id.tv_end));

        // CSX is the start that is already chosen, so the returned result leaves the end field as
        // it was.
        choose(main, airports(main, R.id.tv_end), "CSX");
        assertEquals("伦敦希思罗机场", text(main, R.id.tv_end));
    }

    private static AirportBean airport(RecyclerView rows, int position) {
        // The position is an adapter position, not a child index.
        return (AirportBean) ((BaseQuickAdapter) rows.getAdapter()).getData().get(position);
    }

    /** Job 12, the list: pages of ten, load more up to the last page, refresh back to the first. */
    @Test
    public void flightListPages() {
        FlightParams params = new FlightParams();
        params.setFlightNo("0"); // the numbers holding a 0: two pages on any day of the seed
        params.setDepDate(TODAY);
        FlightListActivity list = flights(params);
        assertEquals("0", text(list, R.id.toolbar_title));
        RecyclerView rows = loaded(list);
        // The first page has ten rows.
        assertEquals(10, rows.getAdapter().getItemCount());
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows.getAdapter().getItemCount() > 10 && refresh.getState() == RefreshState.None);
        // Returns false once the last page is in, because loading more is then off.
        assertFalse(refresh.autoLoadMore());
        // A refresh drops back to page one of ten rows and turns loading more back on.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
    }

    /** A route without flights that day shows the empty view. */
    @Test
    public void emptyFlightList() {
        // This route has no flights today.
        FlightListActivity list = flights(route("CSX", "LAX"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // The empty view exists and shows only after the empty reply arrives.
        waitFor(() -> adapter.getEmptyView() != null && adapter.getEmptyView().isShown());
        assertEquals(0, adapter.getData().size());
    }

    /** Job 14: a row of the list opens the detail card; times are the local times of the served milliseconds. */
    @Test
    public void flightDetail() {
        FlightListActivity list = flights(route("CSX", "PEK"));
        RecyclerView rows = loaded(list);
        View row = rows.getChildAt(0);
        assertEquals("QX1301", text(row, R.id.tv_flight_no));
        // The row time is the local clock time of the departure, after today's MM-dd.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(NOW) + " 07:35", text(row, R.id.tv_date));
        assertEquals("长沙黄花国际机场T2", text(row, R.id.tv_start_airport));
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The list forwards the row's date and arrival code to the detail screen.
        FlightParams params = intent.getParcelableExtra("data");
        assertEquals(TODAY, params.getDepDate());
        assertEquals("PEK", params.getArrAirportCode());

        FlightDetailActivity detail = Robolectric.buildActivity(FlightDetailActivity.class, intent).setup().get();
        View card = detail.findViewById(R.id.flightCard);
        // The card is filled once the detail request answers.
        waitFor(() -> text(card, R.id.tv_flight_no).length() > 0);
        assertEquals("QX1301 湘云航空", text(card, R.id.tv_flight_no));
        assertTrue(text(card, R.id.tv_date).startsWith(TODAY + " 星期"));
        assertEquals("计划07:35", text(card, R.id.tv_start_scheduled_date));
        assertEquals("计划10:05", text(card, R.id.tv_end_scheduled_date));
        assertEquals("北京首都国际机场T3", text(card, R.id.tv_end_airport));
        // Two counter lines: a range of counters for economy, then one counter for first and
        // business class.
        assertTrue(text(card, R.id.tv_counter).matches("经济舱 [A-F]\\d\\d-[A-F]\\d\\d\n头等/公务舱 [A-F]\\d\\d"));
        // The banner shows once its own request answers.
        waitFor(() -> detail.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
    }
}
