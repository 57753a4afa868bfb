/*
 * Builds a context whose resources use simplified Chinese and unscaled fonts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * 固定使用简体中文，字体大小不随系统设置变化
     */
    public static Context wrapContext(Context context) {
        // Copying the configuration keeps every other setting of the original context, such as
        // orientation and density.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.SIMPLIFIED_CHINESE);
        config.fontScale = 1.0f;
        return context.createConfigurationContext(config);
    }
}
