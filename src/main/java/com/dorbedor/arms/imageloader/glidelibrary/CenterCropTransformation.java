/*
 * Glide bitmap transformation that center-crops to the requested output size using Glide's
 * TransformationUtils.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Description：图片剪切
 */

public class CenterCropTransformation extends BitmapTransformation {
    private static final String idString = "com.dorbedor.arms.imageloader.glidelibrary.b";
    private static final byte[] idBytes = idString.getBytes(Key.CHARSET);


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // It has no state, so the id bytes alone form the cache key, and every instance is equal
        // with one hashCode.
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool lets Glide reuse a bitmap for the cropped result instead of allocating a new
        // one.
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        return idString.hashCode();
    }
}
