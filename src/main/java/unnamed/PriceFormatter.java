/*
 * Builds styled price and highlight text as SpannableStringBuilder objects. format picks the unit
 * text by price type and sizes only that unit. sizeSpan and colorSpan each style one range, and
 * highlightKeyword colors every match of a keyword. Amounts are turned into text by
 * NumberUtils.format.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 价格文字：priceType 1 现金（"¥" 在前），2 仅积分（"积分" 在后）；字号单位为 px
 */
public class PriceFormatter {

    public static SpannableStringBuilder format(double amount, int priceType, int unitSizePx) {
        String number = NumberUtils.format(amount);
        // Any price type other than 2 is shown as cash.
        if (priceType == 2) {
            // The span covers the two unit characters after the number; 12.5 gives "12.5积分", and
            // the size applies to indices 4 to 6.
            return sizeSpan(number + "积分", number.length(), number.length() + 2, unitSizePx);
        }
        // Only the currency sign at index 0 is resized; the number keeps the view's own text size.
        return sizeSpan("¥" + number, 0, 1, unitSizePx);
    }

    public static SpannableStringBuilder sizeSpan(String text, int start, int end, int sizePx) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence colorSpan(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 给文字中每处关键字（不区分大小写）着色。The last two values are passed as 0 by the only caller
     * and change nothing.
     */
    public static CharSequence highlightKeyword(Context context, String text, String keyword, int color, int extra1, int extra2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(keyword)) {
            return builder;
        }
        // Both strings are lowercased so that matching ignores case; the positions found are
        // applied to builder, which still holds the original text.
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap; "aaa" with the
            // key "aa" colors only 0 to 2.
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        return builder;
    }
}
