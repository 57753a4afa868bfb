/*
 * Common base for the app's MVP fragments. It adds toast helpers and a loading dialog taken from
 * the host activity and cached. It also adds view lookups on mRootView that can register this
 * fragment as the click listener, so subclasses handle clicks by overriding onClick.
 */
package com.mimevik.app.mvp.view.fragment;

import android.view.View;

import com.dorbedor.arms.base.BaseMvpFragment;
import com.dorbedor.arms.mvp.BasePresenter;
import com.dorbedor.arms.mvp.IView;

import unnamed.DialogView;
import unnamed.DensityUtils;
import unnamed.LogUtils;

public abstract class BaseFragment<P extends BasePresenter> extends BaseMvpFragment<P> implements View.OnClickListener {
    DialogView mDialogView;
    public void showToast(String message) {
        LogUtils.log(message);
        DensityUtils.showToast(getActivity().getApplication(), message);
    }

    /**
     * Takes a string resource id rather than text, and is not logged as showToast is.
     */
    public void showMessage(int message) {
        DensityUtils.showToast(getActivity().getApplication(), message);
    }

    public DialogView getLoadingDialog() {
        if (mDialogView == null) {
            // The dialog view is looked up lazily and cached. The host activity must implement
            // IView.
            mDialogView = ((IView) getActivity()).getLoadingDialog();
        }
        return mDialogView;
    }

    /**
     * Empty here; subclasses override it to react to views bound through findViewAndBindClick.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Returns null while the root view does not exist yet. The cast to T is unchecked, so asking
     * for the wrong view type fails only where the result is used.
     */
    public <T extends View> T findView(int resId) {
        return mRootView != null ? mRootView.findViewById(resId) : null;
    }

    public <T extends View> T findViewAndBindClick(int resId, boolean bindClick) {
        T view = mRootView != null ? mRootView.findViewById(resId) : null;
        if (view != null && bindClick) {
            view.setOnClickListener(this);
        }
        return view;
    }
}
