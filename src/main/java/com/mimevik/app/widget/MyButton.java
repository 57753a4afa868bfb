package com.mimevik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.mimevik.app.R;

/**
 * Button that applies a MyTypeFace. MEDIUM is drawn as a lightly stroked fill, about 0.8px, to
 * look heavier.
 */
public class MyButton extends AppCompatButton {
    MyTypeFace typeface;

    public MyButton(Context context) {
        super(context);
        setTypeface(MyTypeFace.NORMAL);
        setupDefaults();
    }
    private void setupDefaults() {
        setAllCaps(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // remove the default pressed elevation animation
            setStateListAnimator(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is set on the shared paint only for MEDIUM; other styles draw filled.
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

    /**
     * The style is stored before setTypeface so that onDraw sees the new style.
     */
    public void setTypeface(MyTypeFace style) {
        Typeface typeface = MyTypeFaceHelper.getTypeface(style);
        this.typeface = style;
        setTypeface(typeface);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(MyTypeFace.NORMAL);
        setupDefaults();
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDefaults();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyButton);
        // A value of 0 means unset. The current typeface is then mapped: normal or none gives 1 and
        // bold gives 3. Any other style returns early and keeps the platform typeface.
        int typefaceIndex = typedArray.getInt(R.styleable.MyButton_myTypeface, 0);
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

        this.typeface = MyTypeFaceHelper.typefaceFromIndex(typefaceIndex);
        setTypeface(this.typeface);
    }

}
