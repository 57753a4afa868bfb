/*
 * Shows a sideways-scrolling row of small text labels built from BusinessBean items. Pixel sizes
 * are computed once from dp values at construction. setData reuses one LinearLayout child, empties
 * it and adds one label per bean with non-empty text. Each label draws a rounded rectangle behind
 * its text, outlined for a border color or filled for a background color. A null or empty list
 * hides the whole view.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mimevik.app.mvp.model.bean.BusinessBean;

import java.util.List;

public class LabelScrollView extends HorizontalScrollView {

    private final Context context;
    /**
     * In dp and applied with COMPLEX_UNIT_DIP, so labels do not follow the system font scale.
     */
    private int textSize = 10;
    private int radius;
    private int strokeWidth;
    private int padding;
    private int margin;
    private int height;

    public LabelScrollView(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    public void setTypeFace(Typeface typeface) {
    }

    public void setColor(int color) {
    }

    public void setData(List<BusinessBean> list) {
        // Returns before the row is cleared, so the earlier labels stay in place while the view is
        // hidden.
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Posted so it runs after the labels below are added and laid out; HorizontalScrollView
        // scrolls to the left edge for any direction other than FOCUS_RIGHT.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_UP);
            }
        });
        setVisibility(VISIBLE);
        // One params object serves every label: a fixed height with right and bottom margins, e.g.
        // a 4dp margin at density 3 gives 12px.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        layoutParams.setMargins(0, 0, margin, margin);

        LinearLayout labelRow;
        // HorizontalScrollView takes a single child, so the row is created on the first call and
        // reused on later calls.
        if (getChildCount() == 0) {
            labelRow = new LinearLayout(context);
            labelRow.setOrientation(LinearLayout.HORIZONTAL);
            labelRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(labelRow, 0);
        } else {
            labelRow = (LinearLayout) getChildAt(0);
        }
        labelRow.removeAllViews();
        for (BusinessBean businessBean : list) {
            if (businessBean.getFont() == null || businessBean.getFont().length() == 0) {
                continue;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(strokeWidth);
            // A border color wins over a background color; with neither, the paint keeps its
            // default color and FILL style.
            if (businessBean.getBorderColor() != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(parseColor(businessBean.getBorderColor()));
            } else if(businessBean.getBgColor() != null) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(parseColor(businessBean.getBgColor()));
            }
            MyTextView textView = new MyTextView(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // The rectangle is inset by the stroke width on each side so the stroke stays
                    // inside the view, and it is drawn before super.onDraw so the text lands on
                    // top.
                    canvas.drawRoundRect(new RectF(strokeWidth, strokeWidth, getMeasuredWidth()-strokeWidth, getMeasuredHeight()-strokeWidth)
                            , radius, radius, paint);
                    super.onDraw(canvas);
                }
            };
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(businessBean.getFont());
            // A null font color gives white through parseColor.
            textView.setTextColor(parseColor(businessBean.getFontColor()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setSingleLine(true);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setIncludeFontPadding(false);
            labelRow.addView(textView);
        }
    }

    /**
     * This takes effect only on labels built by later setData calls.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private void initDimens() {
        radius = dp2px(context, 4);
        strokeWidth = dp2px(context, 0.7f);
        padding = dp2px(context, 8);
        dp2px(context, 3);
        margin = dp2px(context, 4);
        height = dp2px(context, 21);
        setHorizontalScrollBarEnabled(false);
    }

    public LabelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    private int parseColor(String color) {
        if (color == null) {
            return Color.WHITE;
        }
        // Accepts hex with or without a leading '#'; Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (color.startsWith("#")) {
            return Color.parseColor(color);
        } else {
            return Color.parseColor(("#" + color));
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 0.7dp at density
        // 2.75 is 1.925, plus 0.5 is 2.425, so 2px.
        return (int) (dpValue * scale + 0.5f);
    }
}
