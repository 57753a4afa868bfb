package com.mimevik.app.widget.banner;

import androidx.viewpager.widget.ViewPager;

import unnamed.DefaultPageTransformer;

/**
 * Shared banner constants: indicator style codes, indicator position codes, and a static
 * page-transformer class that any code can reassign and that defaults to DefaultPageTransformer.
 */
public class BannerConfig {
    /**
     * 指示器样式：圆点 / 数字
     */
    public static final int INDICATOR_CIRCLE = 1;
    public static final int NUM_INDICATOR = 2;
    /**
     * 指示器位置
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    /**
     * banner pager 翻页动画
     */
    public static Class<? extends ViewPager.PageTransformer> pageTransformer = DefaultPageTransformer.class;
}
