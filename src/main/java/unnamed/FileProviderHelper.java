/*
 * Builds a Uri for a local file: from API 24 on through FileProvider with a fixed authority,
 * earlier as a plain file Uri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderHelper {

    public static Uri getUriForFile(Context context, File file) {

        Uri fileUri = null;

        // SDK版本>=24 时使用FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws unless this authority matches a provider declared in the
            // manifest.
            fileUri = FileProvider.getUriForFile(context, "com.mimevik.app.fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
