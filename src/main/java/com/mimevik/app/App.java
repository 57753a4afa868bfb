package com.mimevik.app;

import android.app.Application;
import android.content.Context;

import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderConfig;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderManager;
import com.dorbedor.arms.imageloader.baselibrary.LoaderEnum;
import com.dorbedor.arms.imageloader.glidelibrary.GlideImageLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/** The app's Application: holds the app context for the static helpers. */
public class App extends Application {

    /**
     * Set in onCreate. getInstance returns null for code that runs before Application.onCreate,
     * such as a ContentProvider's onCreate.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Configured at start-up, so image loads from any screen find the Glide loader in place.
        ImageLoaderManager.getInstance().init(this,
                new ImageLoaderConfig.ConfigBuilder(LoaderEnum.GLIDE, new GlideImageLoader()).build());
        // The lists turn load-more off where they have none (setEnableLoadMore(false)), so they expect a
        // default footer; SmartRefreshLayout has none of its own and loads more only with one. ClassicsFooter
        // shows the loading and no-more-data states.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }
}
