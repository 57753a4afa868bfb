/*
 * Order list screen: it sets the title, puts a linear RecyclerView with an OrderListAdapter inside
 * a SmartRefreshLayout, and makes the first request. Pull-to-refresh and load-more both go through
 * loadOrders to presenter.loadOrders, differing only in the reset flag, and results come back
 * through onOrdersLoaded with the page count, the rows and the restart flag.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.result.OrderBean;
import com.mimevik.app.mvp.presenter.OrderListPresenter;
import com.mimevik.app.mvp.view.adapter.OrderListAdapter;

import java.util.List;

import unnamed.OrderListView;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity<OrderListPresenter> implements OrderListView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initList and attached to the RecyclerView there.
     */
    OrderListAdapter orderAdapter; //订单适配器

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置标题
        setTitle(R.string.my_order);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        initList();
        // The first request starts from the beginning and runs after initList, so the adapter and
        // listeners exist before any result arrives.
        loadOrders(true);
    }

    /**
     * Both leading arguments are always null here; only the reset flag differs between the first
     * load, refresh and load more.
     */
    private void loadOrders(boolean reset) {
        presenter.loadOrders(null, null, reset);
    }

    private void initList() {
        // Refresh restarts at the first page; load more asks for the next one.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }

        });

        // getActivity returns this page, so the layout manager and adapter use this activity as
        // their context.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        orderAdapter = new OrderListAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_list;
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }


    @Override
    public void onOrdersLoaded(int totalPages, List<OrderBean> data, boolean restart) {

    }
}
