/*
 * Shows merchants of one product category in a vertical list. newInstance stores a tab index as
 * the "type" argument. initView maps that index to the category code sent to the presenter, sets
 * up the adapter and requests the first page. The presenter delivers the result to showProducts.
 * loadProducts can also be called from outside to reload, but it does nothing until the fragment
 * is added and has a presenter.
 */
package com.mimevik.app.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.presenter.ProductListPresenter;
import com.mimevik.app.mvp.view.adapter.HomeProductAdapter;
import com.mimevik.app.widget.EmptyView;

import java.util.List;

import unnamed.ProductListView;

public class HomeProductFragment extends BaseFragment<ProductListPresenter>
        implements ProductListView {

    RecyclerView recyclerView;
    HomeProductAdapter adapter;
    List<MerchantBean> merchants;
    int productType;
    int typeArg;

    /**
     * Maps the tab index to a category code: 0→2, 1→3, 2→4, 3→1. Any other index leaves
     * productType unchanged, which is 0 by field default.
     */
    private void mapTypeToCode(int type) {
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
        }
    }

    public static HomeProductFragment newInstance(int type) {
        HomeProductFragment fragment = new HomeProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new HomeProductAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_home_product, null);
    }

    /**
     * Uses the parent fragment's injection when nested, otherwise the activity's. Whichever host
     * is used must implement IView for the cast.
     */
    @Override
    public void initInjector() {
        if (getParentFragment() != null){
            ((IView) getParentFragment()).initInjector();
        } else if (getActivity() != null){
            ((IView) getActivity()).initInjector();
        }
    }

    public void loadProducts(boolean isFirstPage) {
        // Skips the request when the fragment is not attached or its view (and presenter) is not
        // created yet; such a page loads on its own in initView.
        if(isAdded() && mPresenter != null){
            mPresenter.loadProducts(productType, isFirstPage);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findView(R.id.recyclerView);
        Bundle args = getArguments();
        // Without arguments typeArg stays 0, which mapTypeToCode turns into code 2.
        if (args != null) {
            typeArg = args.getInt("type");
        }
        initRecycler();
        mapTypeToCode(typeArg);
        loadProducts(true);
    }

    @Override
    public ProductListPresenter createPresenter() {
        return new ProductListPresenter(this);
    }

    @Override
    public void showProducts(int type, List<MerchantBean> list, boolean isFirstPage) {
        this.merchants = list;
        if (adapter != null) {
            adapter.setNewData(this.merchants);
            if (adapter.getEmptyView() == null) {
                EmptyView view = new EmptyView(getActivity());
                view.setMessage(R.string.empty_product);
                adapter.setEmptyView(view);
            }
        }
    }
}
