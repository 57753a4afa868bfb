/*
 * Subclass of Glide's RequestOptions whose overrides each call the superclass method and return
 * the result typed as GlideRequestOptions, so chained calls keep this type. Most overrides cast
 * the superclass result, which holds only when the superclass returns this object or a copy of the
 * same runtime class. B instead calls super.B() and returns this directly.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions B() {
        // The value returned by super.B() is discarded; the caller always gets this object.
        super.B();
        return this;
    }

    @Override
    public GlideRequestOptions C() {
        return (GlideRequestOptions) super.C();
    }

    @Override
    public GlideRequestOptions D() {
        return (GlideRequestOptions) super.D();
    }

    @Override
    public GlideRequestOptions E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    public GlideRequestOptions b(boolean b) {
        return (GlideRequestOptions) super.b(b);
    }

    @Override
    public GlideRequestOptions clone() {
        // Cloning keeps the runtime class, so the cast to GlideRequestOptions succeeds for the
        // copy.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions b(int i) {
        return (GlideRequestOptions) super.b(i);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float f) {
        return (GlideRequestOptions) super.sizeMultiplier(f);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions a(int i) {
        return (GlideRequestOptions) super.a(i);
    }

    @Override
    public GlideRequestOptions a(boolean b) {
        return (GlideRequestOptions) super.a(b);
    }

    @Override
    public GlideRequestOptions override(int i, int i1) {
        // Sets the size in pixels Glide loads to, with i as width and i1 as height.
        return (GlideRequestOptions) super.override(i, i1);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions a(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions a(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // Merges the given options into this one through the superclass and returns the result
        // cast.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
