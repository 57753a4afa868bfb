/*
 * Holds image loader settings assembled by ConfigBuilder: one loader keyed by LoaderEnum, a cache
 * size and a default width, which build() copies into a config that the manager reads at init.
 */
package com.dorbedor.arms.imageloader.baselibrary;

import java.util.HashMap;

/**
 * Description：图片加载配置文件
 * 1.整个工程的缓存大小
 * 2.图片加载框架
 */
public class ImageLoaderConfig {

    //缓存大小,默认40M
    private long cacheSize ;

    /**
     * 图片宽度的默认值
     */
    public static int defaultValue = -1;



    /**
     * 多个加载框架
     */
    private HashMap<LoaderEnum, ImageLoader> loaders;

    public HashMap<LoaderEnum, ImageLoader> getLoaders() {
        return loaders;
    }

    /**
     * Assigning the static defaultValue here means each build() changes the width that every later
     * OptionsBuilder starts from.
     */
    private ImageLoaderConfig(ConfigBuilder builder) {
        loaders = builder.loaders;
        cacheSize = builder.cacheSize;
        defaultValue=builder.defaultValue;
    }


    public static class ConfigBuilder {
        /**
         * 1024 * 1024 * 40 = 41,943,040 bytes; the product fits in int before it is widened to
         * long.
         */
        private long cacheSize = 1024 * 1024 * 40;//默认40M

        //多个加载框架
        private HashMap<LoaderEnum, ImageLoader> loaders;
        private int defaultValue = -1;

        public ConfigBuilder(LoaderEnum loaderEnum, ImageLoader imageLoader) {
            if (null == loaders) {
                loaders = new HashMap<>();
            }
            loaders.put(loaderEnum, imageLoader);
        }

        /**
         * 缓存大小
         * @param cacheSize
         * @return
         */
        public ConfigBuilder setCacheSize(Long cacheSize) {
            // Unboxing a null Long here throws NullPointerException.
            this.cacheSize = cacheSize;
            return this;
        }
        public ConfigBuilder setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }

    }

}
