/*
 * Shows a searchable list of airports for picking one, with a domestic tab (borderType 1) and an
 * international tab (borderType 0). Pull-to-refresh asks the presenter for the current tab's
 * airports. showAirportList caches each result per tab, then fills the adapter and the side letter
 * bar only if that tab is still selected. Switching tabs reuses a cached list or starts a load,
 * the search box filters the current tab's cached list, and the letter bar scrolls to the first
 * airport with a matching sort letter. Tapping a row returns that airport to the caller as the
 * "data" extra and closes the screen.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.AirportBean;
import com.mimevik.app.mvp.presenter.AirportListPresenter;
import com.mimevik.app.mvp.view.adapter.AirportListAdapter;
import com.mimevik.app.widget.MyTabLayout2;
import com.mimevik.app.widget.SideIndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AirportListView;

public class AirportListActivity extends BaseActivity<AirportListPresenter> implements AirportListView
{
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    SideIndexBar sideIndexBar;
    EditText searchEdit;
    MyTabLayout2 tabLayout;
    AirportListAdapter adapter;
    /**
     * 1-境内，0-境外
     */
    int borderType = 1;
    /**
     * 缓存数据
     */
    List<AirportBean> domesticList;
    /**
     * Per-tab caches filled by showAirportList. Null means that tab has not loaded yet, and tab
     * switching, search and positionOf all check for it.
     */
    List<AirportBean> internationalList;
    /**
     * 缓存搜索结果
     */
    List<AirportBean> searchResults;

    @Override
    public AirportListPresenter createPresenter()
    {
        return new AirportListPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_airport_list;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setTitle(R.string.airport_select);
        findClickableView(R.id.tv_cancel, true);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        sideIndexBar = findViewById(R.id.sideIndexBar);
        searchEdit = findViewById(R.id.et_search);
        tabLayout = findViewById(R.id.tabLayout);
        //搜索监听
        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword))
                {
                    //进行搜索
                    List<AirportBean> results = filterList(borderType == 1 ? domesticList : internationalList, keyword);
                    // Search runs only on the current tab's cached list, so before data arrives
                    // filterList returns null and the adapter is given null. The adapter receives
                    // the shared searchResults list, which the next search clears and refills in
                    // place.
                    adapter.setNewData(results);
                }
                else
                {
                    //恢复原始数据
                    adapter.setNewData(borderType == 1 ? domesticList : internationalList);
                }
            }
        });
        // initRecycler registers the refresh listener, so it must run before the autoRefresh call
        // below, which starts the first load for the domestic tab.
        initSideIndex();
        initTabs();
        initRecycler();
        //加载数据
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化侧边指示
     */
    private void initSideIndex()
    {
        // The bar starts with no letters; showAirportList fills it once the current tab's list
        // arrives.
        sideIndexBar.setLetters("");
        sideIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener()
        {
            @Override
            public void onLetterChanged(String letter, int position)
            {
                // positionOf falls back to 0 when the letter has no match or the list is not
                // loaded, so the list then jumps to the top.
                int pos = positionOf(letter);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // An offset of 0 puts the matched airport at the top edge instead of just
                // scrolling it into view.
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        });
    }

    /**
     * 初始的TAB
     */
    private void initTabs()
    {
        tabLayout.setTextSizes(17, 17);
        tabLayout.setDividerWidth(50);
        tabLayout.setTabs(new String[]{getString(R.string.within_border), getString(R.string.outside_border)},
                new MyTabLayout2.OnTabSelectedListener()
                {
                    @Override
                    public void onTabSelected(int position)
                    {
                        // borderType is reset to domestic first and set to 0 only for the second
                        // tab, so it matches the selected tab before any load is requested.
                        borderType = 1;
                        if (position == 0)
                        {
                            // A cached list goes through showAirportList, which also rebuilds the
                            // letter bar for this tab.
                            if (domesticList != null) showAirportList(domesticList, borderType);
                            else
                            {
                                // Clearing the adapter keeps the other tab's airports from showing
                                // while this tab loads.
                                adapter.setNewData(null);
                                loadData();
                            }
                        }
                        else
                        {
                            borderType = 0;
                            if (internationalList != null) showAirportList(internationalList, borderType);
                            else
                            {
                                adapter.setNewData(null);
                                loadData();
                            }
                        }
                    }
                });
    }

    /**
     * 初始化列表
     */
    private void initRecycler()
    {
        adapter = new AirportListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is used here; hideLoading still finishes load-more as well.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Each refresh requests whichever tab is selected at that moment, and the result
                // comes back through showAirportList with that border type.
                presenter.loadAirportList(borderType);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent data = new Intent();
                // The row is read from the adapter's current data, which is the search result list
                // while a keyword is entered.
                data.putExtra("data", (AirportBean) adapter.getData().get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void showAirportList(List<AirportBean> list, int listBorderType)
    {
        // listBorderType picks which cache gets the list, so it must match the tab the request was
        // made for. A list for a tab that is no longer selected is only cached.
        if (listBorderType == 1) domesticList = list;
        else internationalList = list;
        // Example: the user switches to the international tab while the domestic request is still
        // pending; the late domestic list is cached above but not displayed.
        if (listBorderType != borderType) return;
        adapter.setNewData(list);
        // Letters are built from the list in display order, the same order positionOf scans.
        sideIndexBar.setLetters(buildSortLetters(list));
        sideIndexBar.invalidate();
    }

    @Override
    public void showError(String msg)
    {
        showToast(msg);
    }

    /**
     * 构建所有首字母
     *
     * @param list 机场集合
     * @return 所有首字母
     */
    private String buildSortLetters(List<AirportBean> list)
    {
        String letters = "";
        for (AirportBean airportBean : list)
        {
            String letter = airportBean.getSort();
            // Each sort value is appended once, in the order first seen; sorts A, A, B, C, B give
            // "ABC".
            if (!letters.contains(airportBean.getSort())) letters += letter;
        }
        return letters;
    }

    @Override
    public void hideLoading()
    {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public Activity getActivity()
    {
        super.getActivity();
        // Returns this activity itself; the superclass result is not used.
        return this;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clearing the text fires the search watcher with an empty keyword, which puts back the
        // full list for the current tab.
        if (v.getId() == R.id.tv_cancel)
        {
            //清空搜索关键字
            searchEdit.setText("");
        }
    }

    /**
     * 加载数据
     */
    private void loadData()
    {
        // autoRefresh is used only when the layout is idle, so the refresh header shows and
        // onRefresh makes the request. While a refresh is already running, the presenter is called
        // directly so the newly selected tab is still requested.
        if (refreshLayout.getState() == RefreshState.None)
        {
            refreshLayout.autoRefresh();
        }
        else presenter.loadAirportList(borderType);
    }

    /**
     * 返回指定首字母的位置
     *
     * @param sort 首字母
     * @return 位置索引
     */
    public int positionOf(String sort)
    {
        List<AirportBean> results = borderType == 1 ? domesticList : internationalList;
        //数据尚未加载
        if (results == null) return 0;
        // Linear scan for the first airport whose sort equals the letter, over the current tab's
        // cached list rather than the search results.
        for (int i = 0; i < results.size(); i++)
        {
            AirportBean data = results.get(i);
            if (data.getSort().equals(sort)) return i;
        }
        return 0;
    }

    /**
     * 过滤出所有符合搜索关键字的机场
     *
     * @param keyword 关键字
     * @return 搜索结果
     */
    private List<AirportBean> filterList(List<AirportBean> list, String keyword)
    {
        // Returns null for a missing list or an empty keyword; afterTextChanged only calls it with
        // a non-empty keyword.
        if (list == null || TextUtils.isEmpty(keyword)) return null;
        // The result list is created once and reused, so each call overwrites the previous
        // results.
        if (searchResults == null) searchResults = new ArrayList<>();
        searchResults.clear();
        // The name must contain the keyword as typed, while getThreeCode is compared with the
        // keyword in upper case; "abc" matches a code containing "ABC" but only a name containing
        // "abc".
        for (AirportBean airportBean : list)
        {
            //机场名称或三字码含有关键字
            if (airportBean.getName().contains(keyword) || airportBean.getThreeCode().contains(keyword.toUpperCase(Locale.ROOT)))
                searchResults.add(airportBean);
        }
        return searchResults;
    }
}
