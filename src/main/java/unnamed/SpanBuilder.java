/*
 * Chains text pieces into one SpannableStringBuilder, remembering where the last piece began so
 * that a following span covers just that piece.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接文字，样式只作用于最后追加的一段
 */
public class SpanBuilder {

    public static Builder of(String text, Context context) {
        return new Builder().append(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int lastStart;

        public Builder append(String text) {
            // lastStart is recorded before appending, so lastStart to length spans exactly the new
            // text; appending "ab" then "cd" gives 2 to 4.
            lastStart = builder.length();
            builder.append(text);
            return this;
        }

        /**
         * span 作用于上一次追加的文字
         */
        public Builder append(Object span) {
            // Several spans in a row all style the same last piece, because lastStart moves only
            // when text is appended.
            builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder appendColor(int color) {
            return append(new ForegroundColorSpan(color));
        }

        public CharSequence build() {
            return builder;
        }
    }
}
