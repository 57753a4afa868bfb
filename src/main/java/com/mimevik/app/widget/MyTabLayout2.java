/*
 * Draws a horizontal row of text tabs and paints its own underline under the selected one. setTabs
 * rebuilds the TextViews dividerWidth dp apart. A tap calls setPositionOnly and then the listener.
 * setPositionOnly stores currentPosition and restyles every tab through updateTabs. dispatchDraw
 * reads currentPosition after the children are drawn to place the line. setTextSizes takes effect
 * at the next setTabs or selection, and setDividerWidth only at the next setTabs.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import unnamed.DensityUtil;

/**
 * Tab row without a ViewPager: a line of titles with an underline under the selected one.
 */
public class MyTabLayout2 extends LinearLayout {
    int selectColor = 0xff0064ac;
    int unselectColor = 0xffa8a8a8;
    int lineColor = 0xff0064ac;
    int normalTextSize = 17;
    /**
     * Both sizes are applied in dp by updateTabs, so they do not follow the system font scale.
     */
    int selectedTextSize = 17;
    /**
     * 标签间距 dp
     */
    int dividerWidth = 30;
    /**
     * Index of the selected child. It is not range-checked: a value past the last tab leaves every
     * tab unselected, and dispatchDraw then draws no line.
     */
    int currentPosition;
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public MyTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setTextSizes(int normalTextSizeSp, int selectedTextSizeSp) {
        this.normalTextSize = normalTextSizeSp;
        this.selectedTextSize = selectedTextSizeSp;
    }

    public void setDividerWidth(int width) {
        this.dividerWidth = width;
    }

    public void setTabs(String[] tabs, OnTabSelectedListener listener) {
        setTabs(Arrays.asList(tabs), listener);
    }

    /**
     * Builds the tabs with the first one selected; the listener runs only on later taps.
     */
    public void setTabs(List<String> tabs, final OnTabSelectedListener listener) {
        // Old tabs are dropped and the selection returns to 0, so a second setTabs never keeps the
        // previous selection.
        removeAllViews();
        currentPosition = 0;
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int index = i;
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i));
            tabView.setGravity(Gravity.CENTER);
            // room below the text for the underline
            tabView.setPadding(0, DensityUtil.dpToPx(getContext(), 8), 0, DensityUtil.dpToPx(getContext(), 8));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPositionOnly(index);
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Only the gaps between tabs get a margin: three tabs with dividerWidth 30 give two 30
            // dp gaps and no margin at either end.
            if (i > 0) {
                params.leftMargin = DensityUtil.dpToPx(getContext(), dividerWidth);
            }
            addView(tabView, params);
        }
        // Without this call the new tabs would keep TextView's default color and size until the
        // first tap.
        updateTabs();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public View getTabView(int position) {
        return getChildAt(position);
    }

    /**
     * Selects the tab and moves the underline without calling the listener.
     */
    public void setPositionOnly(int position) {
        currentPosition = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tabView = (TextView) getChildAt(i);
            boolean selected = i == currentPosition;
            tabView.setTextColor(selected ? selectColor : unselectColor);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? selectedTextSize : normalTextSize);
        }
        // Makes the layout draw again, so dispatchDraw moves the underline to the new position.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the line on top of the tab views.
        super.dispatchDraw(canvas);
        View tabView = getChildAt(currentPosition);
        if (tabView == null) {
            return;
        }
        // 30dp wide, 3dp high line with 1.5dp rounded ends, like MyTabLayout's indicator.
        float halfWidth = DensityUtil.dpToPx(getContext(), 15);
        float lineHeight = DensityUtil.dpToPx(getContext(), 3);
        float radius = DensityUtil.dpToPx(getContext(), 1.5);
        // The line is centred on the tab view's bounds: a tab spanning 100 to 180 px centres it at
        // 140.
        float center = (tabView.getLeft() + tabView.getRight()) / 2f;
        linePaint.setColor(lineColor);
        // The line's bottom is this layout's bottom edge, not the tab view's, and it rises
        // lineHeight above it.
        canvas.drawRoundRect(new RectF(center - halfWidth, getHeight() - lineHeight, center + halfWidth, getHeight()), radius, radius, linePaint);
    }
}
