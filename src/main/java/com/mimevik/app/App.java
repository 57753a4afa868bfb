package com.mimevik.app;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderConfig;
import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderManager;
import com.dorbedor.arms.imageloader.baselibrary.LoaderEnum;
import com.dorbedor.arms.imageloader.glidelibrary.GlideImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;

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
        // The lists turn load-more off where they have none (setEnableLoadMore(false)), so they expect a
        // default footer; the served kernel has none and loads more only with one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                TextView footer = new TextView(context);
                footer.setText("加载中…");
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(0, 30, 0, 30);
                return new RefreshFooterWrapper(footer);
            }
        });
    }
}
