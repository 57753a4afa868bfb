/*
 * Base fragment for MVP screens. onAttach keeps the context, and onCreateView stores the root view
 * from createView. onViewCreated then runs initInjector (only for fragments that also implement
 * IView), creates the presenter once, and calls initView and initData. onDestroy, not
 * onDestroyView, releases the presenter, so it outlives a view that is destroyed and rebuilt.
 */
package com.dorbedor.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorbedor.arms.mvp.IPresenter;
import com.dorbedor.arms.mvp.IView;

/**
 * Base fragment: keeps the root view from createView, creates the presenter, then calls initView
 * and initData.
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends Fragment {
    protected P mPresenter;
    protected Context mContext;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This class does not implement IView itself, so a subclass gets initInjector only by
        // declaring IView.
        if (this instanceof IView) {
            ((IView) this).initInjector();
        }
        // The fragment instance and its fields survive onDestroyView. When the view is created
        // again, the existing presenter is kept and only initView and initData run again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract P createPresenter();

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
