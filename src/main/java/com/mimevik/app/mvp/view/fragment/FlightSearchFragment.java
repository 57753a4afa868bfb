/*
 * Runs a flight search form that works in one of two modes: by flight number, or by departure and
 * arrival airport, always with a departure date. Clicks are routed through onClick. The tabs swap
 * which input group is visible, the airport labels open AirportListActivity through a result
 * launcher registered in onAttach, and the search button calls onSearch. onSearch fills one shared
 * FlightParams and starts FlightListActivity with it. Each flight number searched is saved as a
 * JSON array in the "flightHistory" preferences and shown as tags. Tapping a tag refills the
 * input, and its delete icon removes it. The history is reloaded from preferences on every visible
 * resume.
 */
package com.mimevik.app.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.Group;

import com.dorbedor.arms.mvp.ViewDefaults;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.AirportBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.presenter.FlightSearchPresenter;
import com.mimevik.app.mvp.view.activity.AirportListActivity;
import com.mimevik.app.mvp.view.activity.FlightListActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.DatePickerBuilder;
import unnamed.DateUtils;
import unnamed.FlightSearchView;
import unnamed.OnDateSelectListener;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import unnamed.StatusBarUtils;

public class FlightSearchFragment extends BaseFragment<FlightSearchPresenter>
        implements FlightSearchView {

    EditText flightNoInput;
    TextView flightTab;
    TextView addressTab;
    TextView dateText;
    TextView startText;
    TextView endText;
    TextView weekText;
    Group flightNoGroup;
    Group addressGroup;
    // 历史纪录
    Group historyGroup;
    TagFlowLayout historyLayout;
    /**
     * Newest-first list of searched flight numbers, shared by loadHistory, saveHistory,
     * removeHistory and the tag adapter. It is null until loadHistory first runs from onResume.
     */
    List<String> history;

    /**
     * The names are also what the airport picker compares against to reject duplicates, and what
     * onSearch checks for null.
     */
    String startCode;
    String startName;
    String endCode;
    String endName;
    /**
     * One params object is reused for every search, so onSearch clears the fields of the mode not
     * in use before sending it.
     */
    FlightParams params = new FlightParams();

    /**
     * Registered in onAttach because activity-result registration must happen before the fragment
     * is started. Launched from openAirportList.
     */
    ActivityResultLauncher<Intent> airportLauncher;

    /**
     * A null item clears the whole list; otherwise every entry equal to it is removed.
     * saveHistory(null) then rewrites the stored JSON without adding anything, and the tags are
     * rebuilt.
     */
    private void removeHistory(String item) {
        if (item != null) {
            for (Iterator<String> iterator = history.iterator(); iterator.hasNext(); ) {
                String value = iterator.next();
                if (value.equals(item)) {
                    iterator.remove();
                }
            }
        } else {
            history.clear();
        }
        // 刷新
        saveHistory(null);
        refreshHistoryView();
    }

    /**
     * Puts a new flight number at the front and persists the list as a JSON array string under key
     * "data". If the item is already present the method returns before writing, so a repeated
     * search neither moves it to the front nor re-saves. A null item skips the add and only
     * rewrites the current list.
     */
    private void saveHistory(String item) {
        for (Iterator<String> iterator = history.iterator(); iterator.hasNext(); ) {
            String value = iterator.next();
            if (value.equals(item)) {
                return;
            }
        }
        if (item != null) {
            history.add(0, item);
        }
        JSONArray jsonArray = new JSONArray();
        for (String value : history) {
            jsonArray.put(value);
            // Caps what is stored at eight. With eight saved and one new item in front, the ninth
            // put makes the length 9, so that last element is dropped from both the array and the
            // list, leaving the newest eight.
            if (jsonArray.length() > 8) {
                jsonArray.remove(jsonArray.length() - 1);
                history.remove(history.size() - 1);
                break;
            }
        }
        // 更新
        SharedPreferences preferences =
                getActivity().getSharedPreferences("flightHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("data", jsonArray.toString());
        // commit writes synchronously before returning, so the next loadHistory reads the updated
        // list.
        editor.commit();
    }

    /**
     * Names and codes are swapped together so each code stays paired with its name; then both
     * labels are refreshed.
     */
    private void swapAirports() {
        String temp = startName;
        String tempCode = startCode;
        startName = endName;
        startCode = endCode;
        endName = temp;
        endCode = tempCode;
        startText.setText(startName);
        endText.setText(endName);
    }

    /**
     * Replaces history with what is stored on every call. No stored data leaves it empty, and
     * malformed JSON keeps only the entries read before the error. The tag view is refreshed
     * either way.
     */
    private void loadHistory() {
        history = new ArrayList<>();
        Activity activity = getActivity();
        SharedPreferences preferences = activity.getSharedPreferences("flightHistory",
                Context.MODE_PRIVATE);
        String data = preferences.getString("data", null);
        if (data != null) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String value = jsonArray.getString(i);
                    history.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        refreshHistoryView();
    }

    /**
     * Preselects today as the departure date and a fixed pair of airports, so the date and both
     * airport names start out non-null and a search can run without any picking.
     */
    private void initDefaults() {
        Date now = new Date();
        params.setDepDate(DateUtils.toApiDate(now));
        startName = "长沙黄花国际机场";
        startCode = "CSX";
        endName = "北京首都国际机场";
        endCode = "PEK";
        dateText.setText(DateUtils.toDisplayDate(now));
        weekText.setText(DateUtils.toWeekText(now));
        startText.setText(startName);
        endText.setText(endName);
    }

    public static FlightSearchFragment newInstance() {
        return new FlightSearchFragment();
    }

    private void registerAirportResult() {
        airportLauncher = registerForActivityResult(new StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getData() != null) {
                            AirportBean airport = (AirportBean) result.getData()
                                    .getSerializableExtra("data");
                            // 两个地点不能相同
                            if (airport.getName().equals(startName) || airport.getName().equals(endName)) {
                                // Because the check compares against both current names,
                                // re-picking the airport already shown on the same side is ignored
                                // as well.
                                return;
                            }
                            // airportPickIndex was set by onClick just before the launch: 1 fills
                            // the departure side, and any other value fills the arrival side.
                            if (airportPickIndex == 1) {
                                startCode = airport.getThreeCode();
                                startName = airport.getName();
                                startText.setText(startName);
                            } else {
                                endCode = airport.getThreeCode();
                                endName = airport.getName();
                                endText.setText(endName);
                            }
                        }
                    }
                });
    }

    /**
     * Pads the title below the status bar and makes the bar transparent. It runs from initView and
     * again from onHiddenChanged each time the fragment is shown.
     */
    private void updateTitle() {
        StatusBarUtils.applyTopPadding(getActivity(), findView(R.id.tv_title));
        StatusBarUtils.setStatusBarTransparent(getActivity());
    }

    /**
     * Hides the history block when the list is null or empty, and always installs a fresh
     * TagAdapter over the live history list, so the tags reflect its current contents.
     */
    private void refreshHistoryView() {
        if (history == null || history.size() == 0) {
            historyGroup.setVisibility(View.GONE);
        } else {
            historyGroup.setVisibility(View.VISIBLE);
        }
        historyLayout.setAdapter(new TagAdapter<String>(history) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                View v = View.inflate(getActivity(), R.layout.item_flight_history, null);
                TextView tvName = v.findViewById(R.id.tv_name);
                ImageView ivDel = v.findViewById(R.id.iv_del);
                tvName.setText(item);
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an entry fills the flight number field and switches to the
                        // flight number mode.
                        flightNoInput.setText(item);
                        flightTab.performClick();
                    }
                });
                // Deleting a tag goes through removeHistory, which persists the shorter list and
                // rebuilds this adapter.
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeHistory(item);
                    }
                });
                return v;
            }
        });
    }

    /**
     * Opens a date-only picker that starts on the current date. A confirmed date updates params in
     * API format and both display labels.
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is the second month of the year. These
        // two calendars bound the selectable range.
        startDate.set(2021, 1, 1);
        endDate.set(2060, 1, 1);
        //时间选择器
        unnamed.DatePickerBuilder builder =
                new unnamed.DatePickerBuilder(getActivity(), new unnamed.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(Date date, View v) {//选中事件回调
                        params.setDepDate(DateUtils.toApiDate(date));
                        dateText.setText(DateUtils.toDisplayDate(date));
                        weekText.setText(DateUtils.toWeekText(date));
                    }
                });
        //年月日时分秒 的显示与否
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setSubmitText(getString(R.string.ok));
        builder.setCancelText(getString(R.string.cancel));
        builder.setTextSize(20);
        builder.setGravity(Gravity.CENTER);
        builder.setTitleText(getString(R.string.flight_date_hint));
        builder.setOutSideCancelable(true);
        builder.setCancelable(true);
        builder.setSubmitColor(0xff222222);
        builder.setCancelColor(0xff0064ac);
        builder.setTitleBgColor(0xff999999);
        builder.setBgColor(0xffffffff);
        builder.setDate(selectedDate);
        builder.setRangeDate(startDate, endDate);
        builder.setLineSpacingMultiplier(2.0F);
        builder.build().show();
    }

    /**
     * Validates the input for the visible mode, fills the shared params and opens the flight list
     * with them as extra "data". The mode is read from whether the flight-number group is visible,
     * which the tab clicks toggle.
     */
    private void onSearch() {
        if (params.getDepDate() == null) {
            showMessage(R.string.flight_date_hint);
            return;
        }
        if (flightNoGroup.getVisibility() == View.VISIBLE) {
            String flightNo = flightNoInput.getText().toString().trim();
            params.setFlightNo(flightNo);
            if (TextUtils.isEmpty(params.getFlightNo())) {
                showMessage(R.string.flight_no_hint);
                return;
            }
            // Clears airport fields left over from an earlier airport search, so only the flight
            // number reaches the list screen.
            params.setDepAirport(null);
            params.setDepAirportCode(null);
            params.setArrAirport(null);
            params.setArrAirportCode(null);
            // 保存历史纪录
            saveHistory(params.getFlightNo());
        } else {
            if (startName == null) {
                showMessage(R.string.flight_start_hint);
                return;
            }
            if (endName == null) {
                showMessage(R.string.flight_end_hint);
                return;
            }
            params.setDepAirport(startName);
            params.setDepAirportCode(startCode);
            params.setArrAirport(endName);
            params.setArrAirportCode(endCode);
            // Likewise drops any flight number left over from an earlier flight-number search.
            params.setFlightNo(null);
        }
        // 进入列表
        Intent intent = new Intent(getActivity(), FlightListActivity.class);
        intent.putExtra("data", params);
        startActivity(intent);
    }

    /**
     * Which side the next airport pick fills: 1 for departure, 2 for arrival. It is set just
     * before each launch and read in the result callback.
     */
    private int airportPickIndex;

    // 打开机场列表
    private void openAirportList() {
        Intent intent = new Intent(getActivity(), AirportListActivity.class);
        airportLauncher.launch(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerAirportResult();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tab clicks only change the selection state and group visibility; onSearch later reads
        // that visibility to decide the mode.
        switch (v.getId()) {
            case R.id.tv_tab0:
                flightTab.setSelected(true);
                addressTab.setSelected(false);
                flightNoGroup.setVisibility(View.VISIBLE);
                addressGroup.setVisibility(View.GONE);
                break;
            case R.id.tv_tab1:
                flightTab.setSelected(false);
                addressTab.setSelected(true);
                flightNoGroup.setVisibility(View.GONE);
                addressGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
            // Passing null to removeHistory empties the whole history.
            case R.id.tv_clear:
                removeHistory(null);
                break;
            case R.id.iv_exchange:
                swapAirports();
                break;
            case R.id.btn_search:
                onSearch();
                break;
            case R.id.tv_start:
                airportPickIndex = 1;
                openAirportList();
                break;
            case R.id.tv_end:
                airportPickIndex = 2;
                openAirportList();
                break;
            default:

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the status-bar layout only when the fragment is being shown, not when it is
        // hidden.
        if (!hidden) {
            updateTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history from preferences on each resume while the fragment is visible. A
        // fragment hidden at resume skips this, and showing it later through onHiddenChanged does
        // not reload.
        if (!isHidden()) {
            loadHistory();
        }
    }

    @Override
    public FlightSearchPresenter createPresenter() {
        return new FlightSearchPresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_search, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The screen starts in flight-number mode, with the flight tab selected and the address
        // group hidden.
        updateTitle();
        flightNoInput = findView(R.id.et_flight_no);
        flightTab = findViewAndBindClick(R.id.tv_tab0, true);
        addressTab = findViewAndBindClick(R.id.tv_tab1, true);
        dateText = findViewAndBindClick(R.id.tv_date, true);
        startText = findViewAndBindClick(R.id.tv_start, true);
        endText = findViewAndBindClick(R.id.tv_end, true);
        weekText = findViewAndBindClick(R.id.tv_week, true);
        historyLayout = findView(R.id.tagLayout);
        findViewAndBindClick(R.id.iv_exchange, true);
        findViewAndBindClick(R.id.btn_search, true);
        findViewAndBindClick(R.id.tv_clear, true);
        flightNoGroup = findView(R.id.group_flight_no);
        addressGroup = findView(R.id.group_address);
        historyGroup = findView(R.id.group_hisgory);
        flightTab.setSelected(true);
        flightNoGroup.setVisibility(View.VISIBLE);
        addressGroup.setVisibility(View.GONE);
        // initDefaults needs the date, week and airport views bound above. The cast that follows
        // requires the host activity to be a MainActivity.
        initDefaults();
        ((MainActivity) getActivity()).notifyWxClient(1);
    }

    @Override
    public void initInjector() {
        ViewDefaults.initInjector(this);
    }
}
