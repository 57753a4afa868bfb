/*
 * Draws the characters of a string as a vertical column of equal-height cells and reports which
 * cell a finger is on. setLetters supplies the characters. onDraw splits the view height evenly
 * and centres one character in each cell. onTouchEvent maps the touch Y to the same cell index and
 * calls the listener only when that index changes. touchedIndex holds the last reported cell and
 * is reset when the gesture ends.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 侧边字母索引
 */
public class SideIndexBar extends View {
    private String letters = "";
    /**
     * -1 means no cell is being touched, so the first cell hit by a new gesture is always
     * reported.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff0064ac);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * One index entry per character.
     */
    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length() == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.length();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so this pushes the baseline below the cell centre by half the glyph
        // height; e.g. itemHeight 40, ascent -30, descent 8 gives 20 - (-22)/2 = 31.
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < letters.length(); i++) {
            canvas.drawText(String.valueOf(letters.charAt(i)), getWidth() / 2f, itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (letters.length() == 0) {
                    break;
                }
                // The touch's fraction of the height times the cell count; e.g. height 260, 26
                // letters, y 135 gives 13.5, truncated to 13.
                int index = (int) (event.getY() / getHeight() * letters.length());
                // Clamped because a drag can leave the view, giving a negative Y or one past the
                // height.
                index = Math.max(0, Math.min(index, letters.length() - 1));
                // A move that stays inside one cell does not report again.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(String.valueOf(letters.charAt(index)), index);
                    }
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture, so the next touch reports even
                // the same letter.
                touchedIndex = -1;
                break;
        }
        // Returning true for every action keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }
}
