/*
 * Base of the MVP models. onDestroy does nothing unless a model overrides it; the presenter calls
 * it when it is destroyed.
 */
package com.dorbedor.arms.mvp;

public interface IModel {
    default void onDestroy() {
    }
}
