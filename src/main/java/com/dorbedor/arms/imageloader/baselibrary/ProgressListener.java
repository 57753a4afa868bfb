package com.dorbedor.arms.imageloader.baselibrary;

/**
 * Description：图片进度条
 */
public interface ProgressListener {
    /**
     * 进度条
     * @param progress
     */
    void onProgress(int progress);
}
