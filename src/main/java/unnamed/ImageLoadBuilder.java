/*
 * Entry points that start an image-loader options builder for a view, from either a URL or a
 * drawable resource id; callers finish the chain themselves.
 */
package unnamed;

import android.view.View;

import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderOptions;

/**
 * Starts an image load: ImageLoadBuilder.with(view, url).build().load().
 */
public class ImageLoadBuilder {

    public static ImageLoaderOptions.OptionsBuilder with(View target, String url) {
        return new ImageLoaderOptions.OptionsBuilder(target, url);
    }

    public static ImageLoaderOptions.OptionsBuilder with(View target, int drawableRes) {
        return new ImageLoaderOptions.OptionsBuilder(target, drawableRes);
    }
}
