/*
 * Lists products of one category, chosen by the tab index passed in the arguments. initView reads
 * the index, builds the list, maps the index to the presenter's product type and requests the
 * first page. ProductListPresenter answers through showProducts, which replaces or appends rows.
 * loadProducts can also be called from outside, and it does nothing while the fragment is not
 * attached.
 */
package com.mimevik.app.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.presenter.ProductListPresenter;
import com.mimevik.app.mvp.view.adapter.FlightProductAdapter;
import com.mimevik.app.widget.EmptyView;

import java.util.List;

import unnamed.ProductListView;

public class ProductListFragment extends BaseFragment<ProductListPresenter> implements ProductListView {

    /**
     * Tab index from the arguments; it stays 0 when none were given.
     */
    int type = 0;
    int productType;
    RecyclerView recyclerView;
    FlightProductAdapter adapter;

    /**
     * Maps the tab index to the type code sent to the presenter: 0 becomes 2, 1 becomes 3, 2
     * becomes 4 and 3 becomes 1. Any other index leaves productType unchanged, which is 0 unless
     * it was set before.
     */
    private void setProductType(int type) {
        switch (type) {
            case 0:
                productType = 2;
                break;
            case 1:
                productType = 3;
                break;
            case 2:
                productType = 4;
                break;
            case 3:
                productType = 1;
                break;
        }
    }

    /**
     * The index is boxed as an Integer, which is Serializable, so getInt in initView reads it
     * back.
     */
    public static ProductListFragment newInstance(int type) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new FlightProductAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_flight_product, null);
    }

    public void loadProducts(boolean refresh) {
        // Guards against calls made before the fragment is attached or after it is removed, when
        // the presenter may not be usable.
        if (isAdded()) {
            mPresenter.loadProducts(productType, refresh);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findView(R.id.recyclerView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // Runs after recyclerView is found and before the load. This way the adapter exists when
        // showProducts is called, and productType is set before the request is built.
        setupRecyclerView();
        setProductType(type);
        loadProducts(true);
    }

    @Override
    public ProductListPresenter createPresenter() {
        return new ProductListPresenter(this);
    }

    @Override
    public void showProducts(int type, List<MerchantBean> products, boolean isRefresh) {
        if (isRefresh) {
            adapter.setNewData(products);
        } else {
            adapter.addData(products);
        }
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(new EmptyView(getActivity()));
        }
    }

    @Override
    public void hideLoading() {

    }
}
