package com.dorbedor.arms.imageloader.glidelibrary;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import unnamed.BaseGlideModule;
import unnamed.GlideUrl;

public class MyGlideModule extends BaseGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Routes GlideUrl loads through the shared OkHttp client so ProgressInterceptor wraps
        // every response body.
        super.registerComponents(context, glide, registry);

        //注册自己下载用的OkHttpClient
        registry.b(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ProgressInterceptor.getClient()));
    }
}
