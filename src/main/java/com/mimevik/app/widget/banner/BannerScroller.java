/*
 * A Scroller whose startScroll calls always use its own duration field instead of the caller's
 * value. The field is 800 ms unless setDuration changes it, so banner paging keeps a fixed speed.
 */
package com.mimevik.app.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * banner 滚动
 */
public class BannerScroller extends Scroller {
    /**
     * 滑动时长
     */
    private int duration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    /**
     * 设置滑动时长
     */
    public void setDuration(int time) {
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded and the field's value is used.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }


}
