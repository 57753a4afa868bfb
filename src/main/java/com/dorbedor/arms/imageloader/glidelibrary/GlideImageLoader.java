/*
 * Implements ImageLoader on top of Glide. load translates ImageLoaderOptions into Glide
 * RequestOptions (cache mode, memory-cache skip and a transformation list). It then builds a
 * bitmap or gif request bound to the target view's lifecycle, attaches a listener that reports to
 * the options' LoadCallback, and loads into the target. Progress works by registering the options'
 * listener in ProgressInterceptor under the url before the request starts. init does nothing, so
 * this loader needs no setup from the config.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoader;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderConfig;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

/**
 * Glide图片加载
 */
public class GlideImageLoader implements ImageLoader {


    private Handler handler;

    public GlideImageLoader() {
        // new Handler() binds to the constructing thread's Looper and throws if that thread has
        // none, so this loader must be constructed on a thread with a Looper, such as the main
        // thread.
        handler = new Handler();
    }


    @Override
    public void init(Context context, ImageLoaderConfig config) {

    }

    /**
     * 构建加载图片类型
     *
     * @param options
     * @return
     */
    private RequestBuilder buildRequest(ImageLoaderOptions options) {
        RequestBuilder requestBuilder;
        // The gif flag comes only from the url builder, so only urls ending in gif take this
        // branch.
        if (options.isGif()) {
            requestBuilder = getRequestManager(options.getTarget()).asGif();
        } else {
            requestBuilder = getRequestManager(options.getTarget()).asBitmap();
        }
        // A null or empty url falls back to the resource id.
        if (!TextUtils.isEmpty(options.getUrl())) {
            requestBuilder.load(options.getUrl());
        } else {
            requestBuilder.load(options.getResourceId());
        }
        return requestBuilder;
    }

    /**
     * 根据view获取生命周期管理器
     *
     * @param view
     * @return
     */
    private RequestManager getRequestManager(View view) {
        // Glide.with(view) ties the request to the lifecycle of the view's Fragment or Activity.
        return Glide.with(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void load(final ImageLoaderOptions options) {
        BaseRequestOptions<RequestOptions> glideRequestOptions = new RequestOptions();

        if (options.getWidth() != -1) {
            glideRequestOptions.placeholder(options.getWidth());
        }
        if (options.getHeight() != -1) {
            glideRequestOptions.error(options.getHeight());
        }
        // DEFAULT adds no call, leaving Glide's default strategy in place.
        if (options.getDiskCacheStrategy() != ImageLoaderOptions.DiskCacheStrategy.DEFAULT) {
            if (ImageLoaderOptions.DiskCacheStrategy.NONE == options.getDiskCacheStrategy()) {
                glideRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存到SDCard
            } else if (ImageLoaderOptions.DiskCacheStrategy.All == options.getDiskCacheStrategy()) {
                glideRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);//缓存所有版本的图片
            } else if (ImageLoaderOptions.DiskCacheStrategy.SOURCE == options.getDiskCacheStrategy()) {
                glideRequestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);//只缓存原来分辨率的图片
            } else if (ImageLoaderOptions.DiskCacheStrategy.RESULT == options.getDiskCacheStrategy()) {
                glideRequestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存最终图片
            }
        }
        // Progress is keyed by url, so it is registered only for url loads; registerListener
        // reports 0 at once.
        if (null != options.getProgressListener() && !TextUtils.isEmpty(options.getUrl())) {
            ProgressInterceptor.registerListener(options.getUrl(), options.getProgressListener());
        }

        if (options.isSkipMemoryCache()) {//跳过内存缓存
            glideRequestOptions.skipMemoryCache(true);
        }
        // 占位符未实现，设置时抛出异常
        if (null != options.getPlaceholder()) {
            options.getPlaceholder().getResId();
            throw null;
        }


        // 设置转换
        List<Transformation> transformations = new ArrayList<>();
        // Transformations are collected as blur, then rounded corners, then center crop, and
        // passed together so Glide applies them in that sequence.
        if (options.isBlur()) {//模糊转化
            transformations.add(new BlurTransformation(options.getBlurRadius()));
        }
        if (options.isRounded()) {//圆角
            transformations.add(new RoundedCorners(options.getRoundedRadius()));
        }

        if (options.isCenterCrop()) {
            transformations.add(new CenterCropTransformation());
        }
        if (transformations.size() > 0) {
            // 转换效果是Transformation列表变化
            glideRequestOptions.transform(transformations.toArray(new Transformation[transformations.size()]));
        }

        // The target, later cast to ImageView, must be one, or the cast throws ClassCastException.
        RequestBuilder requestBuilder = buildRequest(options);

        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                if (options.getLoadCallback() != null) {
                    options.getLoadCallback().onFailure();
                }
                // Returning false lets Glide continue its normal handling of the result on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (options.getLoadCallback() != null) {
                    options.getLoadCallback().onSuccess();
                }
                return false;
            }
        });


        // 把一些配置信息一并放到requestBuilder，最后加载到View
        requestBuilder
                .apply(glideRequestOptions)
                .into((ImageView) options.getTarget());

    }


}
