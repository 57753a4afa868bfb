/*
 * Shows a list of images in a ViewPager with either a row of dots or an "n/count" label, looping
 * and advancing on a timer. The setters only store values; start() reads them all, rebuilds the
 * indicator, installs a fresh adapter, positions the pager and schedules the advance task. With
 * more than one image the adapter has count + 2 pages. toRealPosition maps a pager position to an
 * image index, and onPageScrollStateChanged jumps off a copy page without animation. The task and
 * dispatchTouchEvent share the poster: a touch removes the pending advance and a release schedules
 * it again.
 */
package com.mimevik.app.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerPageListener;
import unnamed.DensityUtil;

/**
 * 轮播图。With more than one image the pages loop (a copy of the last page before the first and of
 * the first after the last) and advance every delayTime ms, paused while touched.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numIndicator;
    /**
     * Holds the pending auto-advance task; start and the touch handler remove it before posting it
     * again.
     */
    private final DelayedPoster poster = new DelayedPoster();
    private int delayTime = 2000;
    private int bannerStyle = BannerConfig.INDICATOR_CIRCLE;
    private int indicatorGravity = BannerConfig.CENTER;
    private List<?> images = new ArrayList<>();
    /**
     * Number of real images, set by start; the adapter, the position mapping and the indicator
     * text all read it.
     */
    private int count;
    private ImageLoader imageLoader;
    private BannerPageListener listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // From the last real page (position count) this moves onto the copy page count + 1,
            // which the scroll-state listener then swaps for page 1.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            poster.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        try {
            // Installs BannerScroller in the pager's private scroller field; if the lookup or
            // assignment throws, the trace is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new BannerScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int margin = DensityUtil.dpToPx(context, 10);
        indicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicator, indicatorParams);
        numIndicator = new TextView(context);
        numIndicator.setTextColor(0xffffffff);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numIndicator.setPadding(margin, margin / 5, margin, margin / 5);
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(0x66000000);
        numBackground.setCornerRadius(margin);
        numIndicator.setBackground(numBackground);
        // Copies the indicator's size and margins; the gravity of both is set in start.
        addView(numIndicator, new LayoutParams(indicatorParams));
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /**
     * newInstance needs a public no-argument constructor; on failure the trace is printed and the
     * transformer stays as before.
     */
    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(BannerPageListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the pages and the indicator from the current settings; called again on each refresh.
     */
    public void start() {
        // Removed first so calling start again does not leave an earlier advance queued alongside
        // the new one.
        poster.remove(task);
        count = images.size();
        // Any value other than LEFT or RIGHT centres the indicator horizontally.
        int horizontal = indicatorGravity == BannerConfig.LEFT ? Gravity.LEFT
                : indicatorGravity == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        ((LayoutParams) numIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicator.removeAllViews();
        // Dots appear only for the circle style with two or more images; one image or none gets an
        // empty row.
        if (count > 1 && bannerStyle == BannerConfig.INDICATOR_CIRCLE) {
            int size = DensityUtil.dpToPx(getContext(), 6);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                dot.setBackground(background);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                indicator.addView(dot, params);
            }
        }
        numIndicator.setVisibility(count > 1 && bannerStyle == BannerConfig.NUM_INDICATOR ? VISIBLE : GONE);
        // Makes the gravity changes to the two layout params take effect.
        requestLayout();
        // A new adapter each time makes the pager read the new count from getCount.
        viewPager.setAdapter(new BannerPagerAdapter());
        // With looping, position 1 is the first real image and 0 is the copy of the last.
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        // Marks image 0 right away, so the indicator matches the first page before any page
        // change.
        showIndicator(0);
        if (count > 1) {
            poster.postDelayed(task, delayTime);
        }
    }

    private int toRealPosition(int position) {
        // Example with count 3: positions 0, 1, 2, 3, 4 map to 2, 0, 1, 2, 0. With one image or
        // none the position is used unchanged.
        return count > 1 ? (position - 1 + count) % count : position;
    }

    /**
     * The selected dot is opaque white and the rest translucent; the label text is updated even
     * when it is hidden.
     */
    private void showIndicator(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground()).setColor(i == realPosition ? 0xffffffff : 0x88ffffff);
        }
        numIndicator.setText((realPosition + 1) + "/" + count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a looping banner has a timer. Touch down cancels the pending advance so the page
        // does not move under the finger, and up or cancel restarts a full delay.
        if (count > 1) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                poster.remove(task);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                poster.remove(task);
                poster.postDelayed(task, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showIndicator(toRealPosition(position));
    }

    /**
     * When the pager rests on a copy page it jumps to the real page it copies.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only when not settling, so the animated scroll onto a copy page finishes first.
        // Example with count 3: copy page 0 jumps to 3 (image 2) and copy page 4 jumps to 1 (image
        // 0); each copy shows the same image, so the jump is not visible.
        if (count > 1 && state != ViewPager.SCROLL_STATE_SETTLING) {
            int current = viewPager.getCurrentItem();
            if (current == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (current == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Example: 3 images give 5 pages; 1 image gives 1 page and no copies.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured once, so a click reports the image index and not the pager position.
            final int realPosition = toRealPosition(position);
            // imageLoader must be set before start, because every page is created through it.
            ImageView imageView = imageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), images.get(realPosition), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(realPosition);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
