/*
 * Supplies item offsets to a RecyclerView according to a layout code: 0 for linear, 1 for grid, 2
 * for staggered grid. For the grid codes, each call first reads the span count from the layout
 * manager into a shared field. The grid method then splits the spacing between columns so every
 * gap between neighbours equals the spacing. Adapter positions below headerCount count as headers
 * and get no offset.
 */
package com.mimevik.app.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 为recyclerView 添加布局边距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Copied directly into the Rect fields, so it is in pixels.
     */
    private int spacing;

    private boolean reverse;

    /**
     * Only set inside getItemOffsets for the grid codes, just before applyGridOffsets reads it.
     */
    private int spanCount;

    /**
     * Must be 0, 1 or 2; any other value makes getItemOffsets leave outRect untouched.
     */
    private final int layoutType;

    /**
     * Number of leading adapter positions that are skipped as headers.
     */
    private final int headerCount;

    /**
     * @param spacing     RecyclerView的Item上下左右间隔值(xp)
     * @param reverse     Grid/Staggered类型header在底部且是从下往上布局时候需要设置true
     * @param layoutType  LayoutManager的类型(Linear/Grid/Staggered)
     */
    public GridSpacingItemDecoration(int spacing, boolean reverse, int layoutType) {
        this(spacing, 0, reverse, layoutType);
    }

    /**
     * @param spacing     RecyclerView的Item上下左右间隔值(xp)
     * @param headerCount RecyclerView的头部HeaderView个数
     * @param reverse     Grid/Staggered类型header在底部且是从下往上布局时候需要设置true
     * @param layoutType  LayoutManager的类型(Linear/Grid/Staggered)
     */
    public GridSpacingItemDecoration(int spacing, int headerCount, boolean reverse, int layoutType) {
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.reverse = reverse;
        this.layoutType = layoutType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (layoutType) {
            case 0:
                applyLinearOffsets(outRect, view, parent, state);
                break;
            case 1:
                // The cast requires the manager type to match layoutType; a mismatch throws
                // ClassCastException.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                spanCount = gridLayoutManager.getSpanCount();
                applyGridOffsets(outRect, view, parent, state);
                break;
            case 2:
                StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                spanCount = staggeredLayoutManager.getSpanCount();
                applyGridOffsets(outRect, view, parent, state);
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    private void applyLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets side and bottom spacing but only the first gets top spacing, so the gap
        // between two items is one spacing, not two.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        //第一个View的Top值
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }

    /**
     * 对于Grid/Staggered/有header的情况,header是不需要偏移的并且整个可滚动内容区域是从它底部开始的
     */
    private void applyGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Shifts positions so the first non-header item is index 0 and grid rows are counted from
        // there.
        int itemPosition = (parent.getChildAdapterPosition(view) - headerCount);
        // Header positions return early, keeping zero offsets.
        if (headerCount != 0 && itemPosition < 0) {
            return;
        }
        // Example with spanCount 3 and spacing 30: item 4 lands in column 1.
        int column = itemPosition % spanCount; //第几列，考虑对称
        if (reverse) {
            //Grid/Staggered类型header在底部且是从下往上布局时候需要设置reverse为true
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // The first row gets top spacing and every row gets bottom spacing.
            if (itemPosition < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spacing 30 and 3 columns, (left, right) is (0,20), (10,10) and (20,0). Outer
            // edges get nothing, and each inner gap still sums to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets top spacing, so the first row sits flush at the top.
            if (itemPosition >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
