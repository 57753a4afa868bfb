package com.dorbedor.arms.imageloader.baselibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：管理图片加载
 */
public class ImageLoaderManager  {

    /**
     * Created eagerly when the class loads.
     */
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return instance;
    }


    /**
     * 作为默认的实际加载框架
     * 初始化时取配置中遍历到的第一个加载器
     */
    private LoaderEnum defaultLoader = null;
    /**
     * 加载器的集合
     */
    private HashMap<LoaderEnum, ImageLoader> loaders = new HashMap<LoaderEnum, ImageLoader>();

    /**
     * Does nothing when no loader matches the default, for example before init.
     */
    public void load(ImageLoaderOptions imageLoaderOptions) {
        if (null != getLoader(defaultLoader)) {
            getLoader(defaultLoader).load(imageLoaderOptions);
        }
    }

    public void init(Context context, ImageLoaderConfig config) {
            // Takes the config's map itself instead of merging, so a second init replaces all
            // loaders.
            loaders = config.getLoaders();
            for (Map.Entry<LoaderEnum, ImageLoader> entry : loaders.entrySet()) {
                if (null != entry.getValue()) {
                    entry.getValue().init(context, config);
                }
                // The default is the first key in HashMap iteration order, not insertion order.
                // It is kept across inits while the new map still holds a loader for it.
                if (null == getLoader(defaultLoader)) {
                    defaultLoader = entry.getKey();
                }
            }
    }

    /**
     * 获取加载器
     *
     * @param loader
     * @return 未配置时返回null
     */
    private ImageLoader getLoader(LoaderEnum loader) {
        return loaders.get(loader);
    }

}
