/*
 * Gives a TextView a MyTypeFace style. The constructors pick a style, NORMAL by default or the one
 * from the myTypeface attribute through MyTypeFaceHelper. setTypeface(MyTypeFace) records the
 * style and sets the matching Typeface. onDraw reads the recorded style and switches the paint
 * between fill and fill-and-stroke before each draw.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mimevik.app.R;

/**
 * TextView with the same MyTypeFace handling as MyButton; MEDIUM is drawn with a 0.8px stroke.
 */
public class MyTextView extends AppCompatTextView {
    MyTypeFace typeface;

    public MyTextView(Context context) {
        super(context);
        setTypeface(MyTypeFace.NORMAL);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        int typefaceIndex = typedArray.getInt(R.styleable.MyTextView_myTypeface, 0);
        typedArray.recycle();
        setTypeface(MyTypeFaceHelper.typefaceFromIndex(typefaceIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (typeface == MyTypeFace.MEDIUM) {
            TextPaint paint = getPaint();
            paint.setStrokeWidth(0.8f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            // Reset for every other style, because the paint is kept between draws and would
            // otherwise stay stroked after a switch away from MEDIUM.
            getPaint().setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    public void setTypeface(MyTypeFace style) {
        this.typeface = style;
        setTypeface(MyTypeFaceHelper.getTypeface(style));
    }
}
