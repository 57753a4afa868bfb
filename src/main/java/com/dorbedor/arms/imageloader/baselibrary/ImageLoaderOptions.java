/*
 * Describes one image request and starts it. OptionsBuilder gathers the target view, the source
 * (url or resource id), the width and the center-crop flag. build() copies every builder field
 * into a new options object through the private constructor. load() hands that object to the
 * ImageLoaderManager singleton, which forwards it to its default loader. The getters expose the
 * fields a loader such as GlideImageLoader reads, and DiskCacheStrategy names the cache modes a
 * loader maps to its own.
 */
package com.dorbedor.arms.imageloader.baselibrary;

import android.view.View;

import java.util.Locale;

/**
 * Description：图片加载处理类
 */
public class ImageLoaderOptions {

    private Placeholder placeholder;//加载图图占位图

    private LoadCallback loadCallback;//加载监听
    private ProgressListener progressListener;//进度条监听

    private int resourceId;//资源id
    private String url;//图片地址

    private View target;//目标控件
    private int width;//加载图片宽度
    private int height;//加载图片高度
    private boolean gif = false;//是否是gif图
    private boolean reserved = false;//预加载
    private boolean skipMemoryCache = false;//是否跳过内存缓存

    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;//图片缓存策略


    private boolean blur = false;//是否模糊化
    private int blurRadius;//模糊程度-度数

    private int roundedRadius = 0;//圆角大小
    private boolean centerCrop = false;//是否剪切

    public int getBlurRadius() {
        return blurRadius;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getRoundedRadius() {
        return roundedRadius;
    }

    public Placeholder getPlaceholder() {
        return placeholder;
    }


    public LoadCallback getLoadCallback() {
        return loadCallback;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }

    public View getTarget() {
        return target;
    }


    public boolean isGif() {
        return gif;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    /**
     * Rounding applies only for a positive radius; the default 0 and any negative value mean no
     * rounded corners.
     */
    public boolean isRounded() {
        return roundedRadius > 0;
    }


    /**
     * 加载
     */
    public void load() {
        // Does nothing when the manager has no loader for its default key, for example before
        // init.
        ImageLoaderManager.getInstance().load(this);
    }


    /**
     * Only target, url or resourceId, width and centerCrop can be set here; every other field
     * keeps the default below.
     */
    public static final class OptionsBuilder {

        private Placeholder placeholder;//加载图图占位图

        private LoadCallback loadCallback;//加载监听
        private ProgressListener progressListener;//进度条监听

        /**
         * -1 marks no resource id; the url constructor leaves it at -1, so a null or empty url
         * there makes GlideImageLoader load -1.
         */
        private int resourceId = -1;//资源id
        private String url;//图片地址

        private View target;//目标控件
        private int width = -1;//加载图片宽度
        private int height = -1;//加载图片高度
        private boolean gif = false;//是否是gif图
        private boolean reserved = false;//预加载
        private boolean skipMemoryCache = false;//是否跳过内存缓存

        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;//图片缓存策略


        private boolean blur = false;//是否模糊化
        /**
         * Used only when blur is true; StackBlur needs it to be at least 1.
         */
        private int blurRadius = 15;//模糊程度-度数

        private int roundedRadius = 0;//圆角大小
        private boolean centerCrop = false;//是否剪切


        public OptionsBuilder(View target, String url) {
            this.url = url;
            this.target = target;
            // Width starts from the static value last written by ImageLoaderConfig's build, which
            // is -1 if no config was built.
            this.width = ImageLoaderConfig.defaultValue;//默认是图片大小
            if (null != url) {
                // Locale.ROOT keeps upper-casing independent of the device language; any url
                // ending in gif in any case, such as a.GIF or a.gif, is treated as animated, while
                // a.gif?x=1 is not.
                if (url.toUpperCase(Locale.ROOT).endsWith("GIF")) {
                    gif = true;
                }
            }
        }

        /**
         * Resource ids never set gif, so an animated resource loads as a bitmap.
         */
        public OptionsBuilder(View target, int resourceId) {
            this.resourceId = resourceId;
            this.target = target;
            this.width = ImageLoaderConfig.defaultValue;//默认是图片大小
        }

        public OptionsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public OptionsBuilder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }

    /**
     * 图片占位
     */
    public static final class Placeholder {
        public int getResId() {
            return resId;
        }

        private int resId;
    }

    /**
     * Copies every builder field, so each build() yields a separate options object while the
     * builder can be reused.
     */
    private ImageLoaderOptions(OptionsBuilder builder) {
        this.gif = builder.gif;
        this.height = builder.height;
        this.width = builder.width;
        this.placeholder = builder.placeholder;
        this.reserved = builder.reserved;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.url = builder.url;
        this.resourceId = builder.resourceId;
        this.target = builder.target;
        this.blur = builder.blur;
        this.loadCallback = builder.loadCallback;
        this.centerCrop = builder.centerCrop;
        this.blurRadius = builder.blurRadius;
        this.roundedRadius = builder.roundedRadius;
        this.progressListener = builder.progressListener;
    }


    /**
     * 图片缓存策略
     */
    public enum DiskCacheStrategy {
        /**
         * GlideImageLoader maps All, SOURCE and RESULT to Glide's ALL, DATA and RESOURCE, NONE to
         * NONE, and leaves DEFAULT to Glide's own default.
         */
        All,
        NONE,
        SOURCE,
        RESULT,
        DEFAULT
    }
}
