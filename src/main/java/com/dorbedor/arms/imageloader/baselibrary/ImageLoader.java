package com.dorbedor.arms.imageloader.baselibrary;

import android.content.Context;

/**
 * Description：加载图片
 */
public interface ImageLoader {
    /**
     * 图片加载
     * 异步
     * 一定要对传进来的参数做非空判断，否则就会抛异常
     *
     * @param options
     */
    void load(ImageLoaderOptions options);

    /**
     * 初始化图片加载框架
     *
     * @param context
     * @param config
     */
    void init(Context context, ImageLoaderConfig config);

}
