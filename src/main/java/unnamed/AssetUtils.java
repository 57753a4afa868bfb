/*
 * Loads a bitmap from the app's assets, giving null when the file cannot be opened.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * 读取 assets 中的图片，读取失败返回 null
     */
    public static Bitmap getBitmap(Context context, String path) {
        // try-with-resources closes the stream on both paths; decodeStream can itself return null
        // for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
