/*
 * Builds a tab strip for a list of article types and keeps it in step with a ViewPager. setup
 * stores the list and pager, builds the tabs and selects index 0. initTabs and setSelectTab read
 * fields that only setup fills, so setup must run first. Each type gets two views at the same
 * index in two rows: the unselect view takes clicks, and the select view is shown only for the
 * current tab. With more than four types the row sits in a HorizontalScrollView with fixed-width
 * tabs; otherwise the tabs share the width equally.
 */
package com.mimevik.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;

import java.util.List;

import unnamed.DensityUtils;

public class MyArticleTab extends FrameLayout {

    /**
     * Index-aligned: child i of each container belongs to articleTypes.get(i).
     */
    private ViewGroup selectContainer;
    private ViewGroup unselectContainer;
    private List<ArticleTypeBean> articleTypes;
    private ViewPager viewPager;
    private HorizontalScrollView scrollView;
    /**
     * Stays 0 for four or fewer tabs, which turns off scrolling in setSelectTab.
     */
    private int tabWidth = 0;

    public MyArticleTab(@NonNull Context context) {
        super(context);
    }

    private void setSelectTab(int selected) {
        for (int i = 0; i < articleTypes.size(); i++) {
            View select = selectContainer.getChildAt(i);
            View viewLeft = select.findViewById(R.id.view_left);
            View viewRight = select.findViewById(R.id.view_right);
            View unselect = unselectContainer.getChildAt(i);
            View divider = unselect.findViewById(R.id.divider);
            if (i == selected) {
                select.setVisibility(VISIBLE);
                // Scrolls so the selected tab has two tabs to its left: selected 5 with tabWidth
                // 244 gives 732. For index 0 or 1 the target is negative, and smoothScrollTo
                // clamps it to 0.
                if (tabWidth > 0 && scrollView != null) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo((selected - 2) * tabWidth, 0);
                        }
                    }, 0);
                }
            } else {
                select.setVisibility(INVISIBLE);
            }
            // Hides the dividers on the last tab, the selected tab and the tab before it; with 5
            // tabs and tab 2 selected, only tabs 0 and 3 show a divider.
            if (i == articleTypes.size() - 1 || i == selected || i == selected - 1) {
                divider.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
            }
            // The first tab hides its left piece and the last tab hides its right piece; a single
            // tab takes the first branch and keeps its right piece.
            if (i == 0) {
                viewLeft.setVisibility(GONE);
                viewRight.setVisibility(VISIBLE);
            } else if (i == articleTypes.size() - 1) {
                viewLeft.setVisibility(VISIBLE);
                viewRight.setVisibility(GONE);
            } else {
                viewLeft.setVisibility(VISIBLE);
                viewRight.setVisibility(VISIBLE);
            }
        }
        // A click reaches setCurrentItem, which fires onPageSelected and calls back in; by then
        // the pager already shows that page, so this check ends the loop.
        if (viewPager.getCurrentItem() != selected) {
            viewPager.setCurrentItem(selected, true);
        }
    }

    public MyArticleTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initTabs(int size) {
        View tabLayout = inflate(getContext(), R.layout.layout_article_tab, null);
        LinearLayout.LayoutParams tabLayoutParams;
        if (size > 4) {
            // The cast requires the view's context to be an Activity.
            int screenWidth = DensityUtils.getScreenWidth((Activity) getContext());
            // Four tabs span the screen, less 26px each: a 1080px screen gives 270 - 26 = 244.
            tabWidth = screenWidth / 4 - 26;
            tabLayoutParams = new LinearLayout.LayoutParams(tabWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(tabLayout);
            // WRAP_CONTENT width lets the row grow past the screen so the scroll view can scroll
            // it.
            tabLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(scrollView);
        } else {
            tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            addView(tabLayout);
            tabLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        unselectContainer = tabLayout.findViewById(R.id.layout_unselect);
        selectContainer = tabLayout.findViewById(R.id.layout_select);
        unselectContainer.removeAllViews();
        selectContainer.removeAllViews();
        for (int i = 0; i < articleTypes.size(); i++) {
            View unselectView = inflate(getContext(), R.layout.layout_article_tab_unselect, null);
            unselectContainer.addView(unselectView, i, tabLayoutParams);

            View selectView = inflate(getContext(), R.layout.layout_article_tab_select, null);
            selectContainer.addView(selectView, i, tabLayoutParams);

            ArticleTypeBean articleTypeBean = articleTypes.get(i);
            TextView textView = unselectView.findViewById(R.id.tv_unselect);
            textView.setText(articleTypeBean.getTypeName());

            textView = selectView.findViewById(R.id.tv_select);
            textView.setText(articleTypeBean.getTypeName());

            final int position = i;
            unselectView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectTab(position);
                }
            });
        }
        // Removes every listener on the pager, including any added elsewhere, before adding this
        // one.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public MyArticleTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyArticleTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setup(List<ArticleTypeBean> articleTypes, ViewPager viewPager) {
        this.articleTypes = articleTypes;
        this.viewPager = viewPager;

        initTabs(articleTypes.size());
        setSelectTab(0);
    }

}
