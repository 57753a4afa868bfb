/*
 * Builds Typeface objects from font provider results, from font family resource entries, or from a
 * single font resource, using the platform Font and FontFamily builders. Each multi-font path
 * creates one Font per source and folds it into a FontFamily.Builder that the first successfully
 * loaded font starts. The family is then wrapped in a CustomFallbackBuilder with the requested
 * style. Sources that fail with IOException are skipped, and any other failure, or a run where
 * nothing loads, yields null instead of an exception. The FontInfo-selection and stream methods
 * throw on every call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Typeface compat (android.graphics.Typeface utility) class for API level 29 and later.
 */
public class FontFamilyTypefaceCompat extends TypefaceCompatBase {

    /**
     * Throws on every call, so in this class provider fonts become a Typeface only through
     * createFromFontFileDescriptors.
     */
    @Override
    // Should not be reached for API 29 or later.
    protected FontProviderContract.FontInfo createFromFontInfo(FontProviderContract.FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Likewise throws on every call; stream input is not handled by this class.
     */
    @Override
    // Should not be reached for API 29 or later.
    protected Typeface createFromStream(Context context, InputStream in) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontFileDescriptors(Context context, CancellationSignal signal,
                                                  FontProviderContract.FontInfo[] fonts, int style) {
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            // Stays null until the first font opens, because a FontFamily.Builder must be
            // constructed with an initial Font; later fonts are appended to it.
            FontFamily.Builder b = null;
            for (FontProviderContract.FontInfo font : fonts) {
                // Try-with-resources closes each descriptor once its Font is built; a null
                // descriptor or an IOException only skips that entry.
                try (ParcelFileDescriptor fd =
                             contentResolver.openFileDescriptor(font.getUri(), "r", signal)) {
                    if (fd == null) {
                        continue;
                    }
                    Font f = new Font.Builder(fd)
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .build();
                    if (b == null) {
                        b = new FontFamily.Builder(f);
                    } else {
                        b.addFont(f);
                    }
                } catch (IOException e) {
                    // Skip this font.
                    continue;
                }
            }
            // Null when no font could be opened, which includes an empty fonts array.
            if (b == null) {
                return null;
            }

            // Maps the Typeface style bit flags to a FontStyle: for example style 3 (BOLD |
            // ITALIC) gives weight 700 with italic slant, while style 0 gives weight 400 upright.
            FontStyle fontStyle = new FontStyle(
                    (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD
                            : FontStyle.FONT_WEIGHT_NORMAL,
                    (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                            : FontStyle.FONT_SLANT_UPRIGHT);

            FontFamily family = b.build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(fontStyle).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontFamilyEntry(Context context, FontResourceParser.FontFamilyEntry fontFamily,
                                              Resources resources, int style) {
        try {
            FontResourceParser.FontFileEntry[] entries = fontFamily.getEntries();
            FontFamily.Builder b = null;
            for (FontResourceParser.FontFileEntry entry : entries) {
                try {
                    // Unlike the provider path, fonts load from resource IDs and also carry the
                    // entry's variation settings.
                    Font f = new Font.Builder(resources, entry.getResourceId())
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .setFontVariationSettings(entry.getVariationSettings())
                            .build();
                    if (b == null) {
                        b = new FontFamily.Builder(f);
                    } else {
                        b.addFont(f);
                    }
                } catch (IOException e) {
                    // Skip this font.
                    continue;
                }
            }

            // Null when the family has no entries or every entry failed to load.
            if (b == null) {
                return null;
            }

            FontStyle fontStyle = new FontStyle(
                    (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD
                            : FontStyle.FONT_WEIGHT_NORMAL,
                    (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                            : FontStyle.FONT_SLANT_UPRIGHT);
            FontFamily family = b.build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(fontStyle).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface createFromResourceFile(Context context, Resources resource, int id,
                                           String path, int style) {
        try {
            // The Typeface takes its style from the built font via getStyle rather than from the
            // style bit flags.
            Font f = new Font.Builder(resource, id).build();

            FontFamily family = new FontFamily.Builder(f).build();

            return new Typeface.CustomFallbackBuilder(family).setStyle(f.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

}
