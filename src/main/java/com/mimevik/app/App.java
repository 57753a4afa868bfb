package com.mimevik.app;

import android.app.Application;

import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderConfig;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderManager;
import com.dorbedor.arms.imageloader.baselibrary.LoaderEnum;
import com.dorbedor.arms.imageloader.glidelibrary.GlideImageLoader;

/** The app's Application: holds the app context for the static helpers. */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoaderManager.getInstance().init(this,
                new ImageLoaderConfig.ConfigBuilder(LoaderEnum.GLIDE, new GlideImageLoader()).build());
    }
}
