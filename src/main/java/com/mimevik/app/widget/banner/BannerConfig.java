package com.mimevik.app.widget.banner;

import androidx.viewpager.widget.ViewPager;

import unnamed.DefaultPageTransformer;

/**
 * The field is a mutable static holding a class, so a change affects every later reader.
 */
public class BannerConfig {
    /**
     * banner pager 翻页动画
     */
    public static Class<? extends ViewPager.k> pageTransformer = DefaultPageTransformer.class;
}
