// Stand-in for Gavin-ZYX StickyDecoration (com.gavin.com.library): a small replacement written for this app
// (only the members the app calls).
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.GroupListener;

/**
 * Group headers for a vertical list: space of the group height is left above the first item of each
 * group and a header with the group name is drawn there; the header of the top visible item's group
 * stays pinned at the top until the next group's header pushes it up.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final Paint mGroupPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGroupHeight;

    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || !mGroupListener.getGroupName(position).equals(mGroupListener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textLeft = left + 10 * parent.getResources().getDisplayMetrics().density;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i != 0 && !isFirstInGroup(position))) {
                continue;
            }
            String groupName = mGroupListener.getGroupName(position);
            int bottom = child.getTop();
            if (i == 0) {
                bottom = Math.max(mGroupHeight, child.getTop());
                if (position + 1 < state.getItemCount()
                        && !groupName.equals(mGroupListener.getGroupName(position + 1)) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            }
            c.drawRect(left, bottom - mGroupHeight, right, bottom, mGroupPaint);
            float baseline = bottom - mGroupHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(groupName, textLeft, baseline, mTextPaint);
        }
    }

    public static class Builder {
        private final StickyDecoration mDecoration;

        private Builder(GroupListener groupListener) {
            mDecoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int background) {
            mDecoration.mGroupPaint.setColor(background);
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            mDecoration.mTextPaint.setTextSize(textSize);
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
