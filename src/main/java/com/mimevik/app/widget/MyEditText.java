/*
 * Edit text whose typeface is chosen from a MyTypeFace style, with the MEDIUM style drawn using a
 * thin stroke. setTypeface(MyTypeFace) records the style in a field, and onDraw reads it on every
 * draw. The two-argument constructor takes the style from the myTypeface attribute.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mimevik.app.R;

public class MyEditText extends AppCompatEditText {
    MyTypeFace typeface;

    /**
     * Leaves typeface null, so onDraw draws plain fill.
     */
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The view's paint is set on each draw so that a style change takes effect; MEDIUM gets a
        // 0.8px stroke that thickens the glyphs.
        if (typeface == MyTypeFace.MEDIUM) {
            TextPaint paint = getPaint();
            float strokeWidth = 0.8f;
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            getPaint().setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    public void setTypeface(MyTypeFace style) {
        Typeface typeface = MyTypeFaceHelper.getTypeface(style);
        // Recorded so onDraw knows the style; the call below resolves to the platform
        // setTypeface(Typeface) overload.
        this.typeface = style;
        setTypeface(typeface);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        // A value of 0 means unset. Normal or no typeface maps to 1 and bold maps to 3. Other
        // styles return early and keep the platform typeface.
        int typefaceIndex = typedArray.getInt(R.styleable.MyEditText_myTypeface, 0);
        typedArray.recycle();
        if (typefaceIndex == 0) {
            Typeface currentTypeface = getTypeface();
            if (currentTypeface == null || currentTypeface.getStyle() == Typeface.NORMAL) {
                typefaceIndex = 1;
            } else if (currentTypeface.getStyle() == Typeface.BOLD) {
                typefaceIndex = 3;
            } else {
                return;
            }
        }

        // typefaceFromIndex turns the index into a MyTypeFace, and the overload above records it
        // and applies it.
        this.typeface = MyTypeFaceHelper.typefaceFromIndex(typefaceIndex);
        setTypeface(this.typeface);
    }


    public MyEditText(Context context) {
        super(context);
        setTypeface(MyTypeFace.NORMAL);
    }

}
