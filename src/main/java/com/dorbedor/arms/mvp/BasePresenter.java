package com.dorbedor.arms.mvp;

import android.app.Activity;

/**
 * The model is created in the constructor; mActivity is the view's activity, or null when the
 * view is not an IView.
 */
public abstract class BasePresenter<M extends IModel, V> implements IPresenter {
    protected V mView;
    protected M mModel;
    protected Activity mActivity;

    public BasePresenter(V view) {
        this.mView = view;
        // Runs inside the constructor, before subclass fields are initialised, so createModel must
        // not rely on them.
        this.mModel = createModel();
        // mView is kept even when it is not an IView; only mActivity falls back to null.
        this.mActivity = view instanceof IView ? ((IView) view).getActivity() : null;
    }

    public abstract M createModel();

    @Override
    public void onDestroy() {
        // createModel must not return null, or this throws.
        mModel.onDestroy();
    }
}
