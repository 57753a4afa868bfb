/*
 * Glide module that routes URL loading through ProgressInterceptor's OkHttp client, so each
 * GlideUrl download passes its interceptor and can report progress.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

// Without Glide's annotation processor, the manifest's GlideModule meta-data registers this module.
public class MyGlideModule extends AppGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The superclass call runs first; the GlideUrl-to-InputStream loader is then replaced
        // rather than appended, so Glide's default network fetcher is not used.
        super.registerComponents(context, glide, registry);

        //注册自己下载用的OkHttpClient
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ProgressInterceptor.getClient()));
    }
}
