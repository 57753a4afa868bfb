/*
 * Glide bitmap transformation that blurs the decoded bitmap with StackBlur at a fixed radius.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorbedor.arms.imageloader.baselibrary.StackBlur;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Description：图片模糊化
 */

public class BlurTransformation extends BitmapTransformation {

    private int radius = 15;
    private static final String idString = "com.dorbedor.arms.imageloader.glidelibrary.a";
    private static final byte[] idBytes = idString.getBytes(Key.CHARSET);

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    /**
     * The cache key combines the fixed id bytes with the radius digits, so results blurred at
     * different radii are cached apart.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        messageDigest.update(String.valueOf(radius).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Ignores the pool and the target size; a radius below 1 makes StackBlur return null.
        return StackBlur.blur(toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode follow the radius, matching the cache key.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return idString.hashCode() + radius;
    }
}
