/*
 * Presenter contract. The base activity and fragment call onDestroy from their own onDestroy.
 */
package com.dorbedor.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
