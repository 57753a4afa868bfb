/*
 * Builds a MagicIndicator tab strip whose titles and count come from a ViewPager's adapter. The
 * setters only store fields. bindViewPager stores the pager, builds a CommonNavigator from the
 * current field values and binds pager scrolling to this indicator, so the setters need to run
 * before it. Titles fade between the unselect and select colors, switch text size on selection and
 * get a 1px stroke while deselected. A fixed-width rounded line marks the current tab, and
 * dividers can be drawn between titles.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyTabLayout extends MagicIndicator {
    /**
     * Kept for building the navigator and for dp conversions.
     */
    Context context;
    ViewPager viewPager;
    /**
     * Recomputed in initNavigator from the layout params, so any earlier value is overwritten.
     */
    boolean adjustMode;
    boolean showDivider;
    /**
     * ARGB colors with full alpha.
     */
    int selectColor = 0xff0064ac;
    int unselectColor = 0xffa8a8a8;
    int lineColor = 0xff0064ac;
    int dividerColor = 0xffe5e5e5;
    /**
     * Title sizes in dp; a value of 0 or less leaves the size unchanged on selection changes.
     */
    int normalTextSize = 17;
    int selectedTextSize = 17;
    /**
     * Divider size in dp, converted to pixels when the divider is built.
     */
    double dividerWidth = 0.8;
    double dividerHeight = 25;

    public MyTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager is stored first because the adapter built here reads viewPager, and the pager
        // must already have an adapter, since getCount and getTitleView call it.
        initNavigator();
        // ViewPagerHelper forwards the pager's scroll and selection events to this indicator.
        ViewPagerHelper.bind(this, viewPager);
    }

    public void setDividerWidth(int width) {
        this.dividerWidth = width;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
    }

    public void setUnSelectColor(int color) {
        this.unselectColor = color;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setTextSizes(int normalTextSizeSp, int selectedTextSizeSp) {
        this.normalTextSize = normalTextSizeSp;
        this.selectedTextSize = selectedTextSizeSp;
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initNavigator() {
        CommonNavigator tabNavigator = new CommonNavigator(context);
        // Adjust mode, which spreads tabs to fill the width, is used only when the layout width is
        // MATCH_PARENT. getLayoutParams is null before the view is added to a parent.
        adjustMode = getLayoutParams() != null && getLayoutParams().width == LayoutParams.MATCH_PARENT;
        tabNavigator.setAdjustMode(adjustMode);
        tabNavigator.setScrollPivotX(0.65f);
        tabNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return viewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        if (selectedTextSize > 0) {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                        }
                        // Selection resets the stroke width to 0 after deselection set it to 1.
                        getPaint().setStrokeWidth(0);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        if (normalTextSize > 0) {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
                        }
                        // Deselected titles draw with a 1px stroke on top of the fill.
                        TextPaint paint = getPaint();
                        float strokeWidth = 1;
                        paint.setStrokeWidth(strokeWidth);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    }

                    @Override
                    protected void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                    }
                };
                colorTransitionPagerTitleView.setNormalColor(unselectColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(viewPager.getAdapter().getPageTitle(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the pager is changed here; the bound helper then moves the
                        // indicator and updates the titles.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 30dp width set below, not the title
                // width; the line is 3dp high with 1.5dp rounded ends.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtil.dpToPx(context, 3));
                linePagerIndicator.setLineWidth(DensityUtil.dpToPx(context, 30));
                linePagerIndicator.setRoundRadius(DensityUtil.dpToPx(context, 1.5));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(lineColor);
                return linePagerIndicator;
            }
        });
        // The title container is created when the navigator is attached, so the divider setup
        // comes after this call.
        setNavigator(tabNavigator);

        if (showDivider) {
            LinearLayout titleContainer = tabNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(dividerColor);
            // The defaults give a 0.8dp by 25dp bar, so the padding set below is (45 - 25) / 2 =
            // 10dp.
            gradientDrawable.setSize(DensityUtil.dpToPx(context, dividerWidth), DensityUtil.dpToPx(context, dividerHeight));
            // pad the divider so it sits centered within 45dp
            titleContainer.setDividerPadding(DensityUtil.dpToPx(context, (45 - dividerHeight) / 2));
            titleContainer.setDividerDrawable(gradientDrawable);
        }
    }

}
