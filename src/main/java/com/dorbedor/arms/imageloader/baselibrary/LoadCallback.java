/*
 * Receives the outcome of one image load: success or failure.
 */
package com.dorbedor.arms.imageloader.baselibrary;

/**
 * Description：加载监听
 */
public interface LoadCallback {

    void onSuccess();

    void onFailure();
}
