package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * 获取颜色资源文件，兼容低版本
 */
@SuppressLint("RestrictedAPI")
public final class ColorResources {

    /**
     * Keys are weak, so a Context's entries go once the Context is collected. Neither map is
     * thread-safe, so every access holds cacheLock.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateCacheEntry>> colorStateCache = new WeakHashMap<>(/* initialCapacity */ 0);
    private static final Object cacheLock = new Object();
    /**
     * One TypedValue per thread is reused for lookups, so threads never share it.
     */
    private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    private static class ColorStateCacheEntry {

        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateCacheEntry(ColorStateList colorStateList,
                             Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    /**
     * Resource ID cache value for incoming resource ID value. If there is no such entry in current
     * cache, return {@code null}.
     *
     * @param context associated {@link Context} for an association of {@link ColorStateList}
     *                cache
     * @param resId   requested ID from {@link Resources}
     * @return {@code ColorStateList} if such resource ID is present in cache,
     * {@code null} otherwise
     */
    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateCacheEntry> entries = colorStateCache.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateCacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // An entry is valid only for the configuration it was cached under. A stale
                    // one is removed so the next inflate can replace it.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        // If the current configuration matches the entry's
                        // configuration, we will return it
                        return entry.colorStateList;
                    } else {
                        // Configuration mismatch. Remove the current entry so it
                        // can be replaced later
                        entries.remove(resId);
                    }
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // From API 23 the framework handles themed color state lists itself, so the cache is used
        // only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            cacheColorStateList(context, resId, csl);
            return csl;
        }
        // Used when the resource is a plain color or inflation failed; these results are not
        // cached.
        return androidx.core.content.ContextCompat.getColorStateList(context, resId);
    }


    /**
     * 获取Drawable对象
     */
    public static Drawable getDrawable(Context context, int resId) {
        // This goes through an AppCompat-internal API, which is why the class suppresses the
        // restricted-API lint check.
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }


    /**
     * Returns null for plain color values and for any inflation error, so the caller falls back to
     * the framework.
     */
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            // The resource is a color (and not a path to a file),
            // so let the framework treat it as such.
            return null;
        }
        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(resId);
        try {
            return androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            // The parser is closed on every path, including after an exception.
            parser.close();
        }
        return null;
    }

    private static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // References are resolved, so an alias to a color also counts as a color.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static void cacheColorStateList(Context context, int resId,
                                            ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorStateCacheEntry> entries = colorStateCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateCache.put(context, entries);
            }
            // The entry records the configuration current at caching time, which later lookups
            // compare against.
            entries.append(resId, new ColorStateCacheEntry(colorStateList,
                    context.getResources().getConfiguration()));
        }
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueHolder.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueHolder.set(tv);
        }
        return tv;
    }
}
