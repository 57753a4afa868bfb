package com.dorbedor.arms.mvp;

import android.app.Activity;

import unnamed.DialogView;

/**
 * Base view of the MVP screens; activities and fragments implement it.
 */
public interface IView {
    Activity getActivity();

    DialogView getLoadingDialog();

    void showToast(String message);

    /**
     * Stops the loading or refresh indicator of the screen.
     */
    default void hideLoading() {
    }

    /**
     * The base activity and fragment call this before createPresenter.
     */
    default void initInjector() {
    }
}
