/*
 * Subclasses load each banner image into a view; createImageView gives a plain ImageView unless
 * overridden.
 */
package com.mimevik.app.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * banner 图片加载
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
