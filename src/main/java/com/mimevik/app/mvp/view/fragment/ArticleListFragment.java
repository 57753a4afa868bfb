/*
 * Shows a pull-to-refresh, paged list of articles for one type id passed in the fragment
 * arguments. initView reads the id, wires the list and its adapter, and starts an automatic
 * refresh. Refresh and load-more both ask ArticleListPresenter for data, which answers through
 * showArticles and hideLoading. showArticles replaces or appends rows, sets the host activity's
 * title from the first article, and turns load-more off once the adapter holds the reported total.
 */
package com.mimevik.app.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ArticleBean;
import com.mimevik.app.mvp.presenter.ArticleListPresenter;
import com.mimevik.app.mvp.view.activity.ArticleActivity;
import com.mimevik.app.mvp.view.adapter.ArticleListAdapter;
import com.mimevik.app.widget.EmptyView;

import java.util.List;

import unnamed.ArticleListView;

public class ArticleListFragment extends BaseFragment<ArticleListPresenter> implements ArticleListView {
    /**
     * Null when the fragment was created without arguments; it is passed to the presenter as is.
     */
    private String typeId;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ArticleListAdapter mAdapter;

    /**
     * Ends both gestures, because a response can come from either a refresh or a load-more
     * request.
     */
    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * The id is stored under "typeId" and read back with getString in initView, which works
     * because a String is Serializable.
     */
    public static ArticleListFragment newInstance(String typeId) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    @Override
    public ArticleListPresenter createPresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getString("typeId");
        }

        mRecyclerView = findView(R.id.recyclerView);
        mRefreshLayout = findView(R.id.refreshLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ArticleListAdapter(getActivity());
        mAdapter.bindToRecyclerView(mRecyclerView);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.loadArticles(typeId, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadArticles(typeId, true);
            }
        });
        // Triggers the onRefresh callback above, so the first page loads through the same path as
        // a user pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showArticles(List<ArticleBean> result, int count, boolean isRefresh) {
        if (result != null && result.size() > 0) {
            ArticleBean articleBean = result.get(0);
            ((ArticleActivity)getActivity()).updateTitle(articleBean.getTypeName());
        }

        if (result != null) {
            if (isRefresh) {
                mAdapter.setNewData(result);
            } else {
                mAdapter.addData(result);
            }

            // Compares the adapter's whole list with the server total. With count 25 and pages of
            // 10, 10 and 5, the third page brings the size to 25, and load-more is switched off.
            int loadedCount = mAdapter.getData().size();
            if (loadedCount >= count) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Set on every non-null result, including an empty one, so an empty list shows the
            // placeholder.
            mAdapter.setEmptyView(new EmptyView(getActivity()));
        }
    }
}
