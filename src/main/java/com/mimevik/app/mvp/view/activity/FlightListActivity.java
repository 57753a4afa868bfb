/*
 * Lists flights for the FlightParams passed as "data", with pull-to-refresh and paging. The first
 * load and each refresh call loadFlights with true, and load-more calls it with false. The
 * presenter answers through showFlights, which replaces or appends the rows and records in
 * noMoreData whether all total flights are held. hideLoading then closes both the refresh and the
 * load-more states using that flag, so the footer reflects the last page delivered before it.
 */
package com.mimevik.app.mvp.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.presenter.FlightListPresenter;
import com.mimevik.app.mvp.view.adapter.FlightListAdapter;
import com.mimevik.app.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import unnamed.FlightListView;

/**
 * 航班列表：按航班号或出发/到达机场查询某天的航班，分页加载；点击进入航班详情
 */
public class FlightListActivity extends BaseActivity<FlightListPresenter> implements FlightListView {

    FlightParams params;
    SmartRefreshLayout refreshLayout;
    FlightListAdapter adapter;
    /**
     * 已加载全部航班
     */
    boolean noMoreData;

    @Override
    public FlightListPresenter createPresenter() {
        return new FlightListPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_flight_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title is the flight number when one is set, otherwise "departure - arrival".
        params = getIntent().getParcelableExtra("data");
        // 按航班号查询时标题为航班号，否则为出发-到达机场
        setTitle(params.getFlightNo() != null ? params.getFlightNo() : params.getDepAirport() + " - " + params.getArrAirport());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlightListAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadFlights(params, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadFlights(params, true);
            }
        });
        presenter.loadFlights(params, true);
    }

    @Override
    public void showFlights(int total, List<FlightBean> flights, boolean refresh) {
        if (refresh) {
            adapter.setNewData(flights);
        } else {
            adapter.addData(flights);
        }
        // Counted from the rows held, not from pages: with total 23, after loads of 10, 10 and 3
        // rows the adapter holds 23, so noMoreData turns true.
        noMoreData = adapter.getData().size() >= total;
        // The adapter shows this view only while it holds no rows, so an empty first result shows
        // it instead of a blank list.
        adapter.setEmptyView(new EmptyView(this));
    }

    /**
     * 结束刷新和加载更多；全部加载完时底部显示没有更多数据
     */
    @Override
    public void hideLoading() {
        // Both are called because hideLoading is not told which action ended. The 0 means no
        // delay, and noMoreData switches the footer to its no-more-data state.
        refreshLayout.finishRefresh(0, true, noMoreData);
        refreshLayout.finishLoadMore(0, true, noMoreData);
    }
}
