/*
 * Builds a home tab bar that stays in step with a ViewPager, with every tab taking an equal share
 * of the width. setup stores the tab list and pager, builds the tabs through initView and selects
 * index 0; the other methods read fields that only setup fills. Each tab has a clickable unselect
 * view and a select view showing the title and getTitleEn text, at the same index in two rows.
 * Clicks and page changes both go through setSelectTab, which shows one select view, sets the
 * dividers and moves the pager if needed.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.HomeTabBean;

import java.util.List;

public class MyHomeTab extends FrameLayout {

    private ViewGroup selectContainer;
    private ViewGroup unselectContainer;
    private List<HomeTabBean> homeTabs;
    private ViewPager viewPager;

    public MyHomeTab(@NonNull Context context) {
        // initView reads homeTabs and viewPager, so only setup builds the tabs.
        super(context);
    }

    /**
     * Hides the dividers on the last tab, the selected tab and the tab before it; with 4 tabs and
     * tab 1 selected, only tab 2 shows a divider.
     */
    private void setSelectTab(int selected) {
        for (int i = 0; i < homeTabs.size(); i++) {
            View select = selectContainer.getChildAt(i);
            View unselect = unselectContainer.getChildAt(i);
            View divider = unselect.findViewById(R.id.divider);
            if (i == selected) {
                select.setVisibility(VISIBLE);
            } else {
                select.setVisibility(INVISIBLE);
            }
            if (i == homeTabs.size() - 1 || i == selected || i == selected - 1) {
                divider.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
            }
        }
        // A click reaches setCurrentItem, which fires onPageSelected and calls back in; by then
        // the pager already shows that page, so this check stops the loop.
        if (viewPager.getCurrentItem() != selected) {
            viewPager.setCurrentItem(selected, true);
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout and returns this, so the lookups search
        // the whole view.
        View tabLayout = inflate(getContext(), R.layout.layout_home_tab, this);
        unselectContainer = tabLayout.findViewById(R.id.layout_unselect);
        selectContainer = tabLayout.findViewById(R.id.layout_select);
        // Removes any children the layout file places in the rows before one view per tab is
        // added.
        unselectContainer.removeAllViews();
        selectContainer.removeAllViews();
        // Zero width with weight 1 splits the row equally; one params object is shared by all the
        // children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < homeTabs.size(); i++) {
            View unselectView = inflate(getContext(), R.layout.layout_home_tab_unselect, null);
            unselectContainer.addView(unselectView, i, params);
            View selectView = inflate(getContext(), R.layout.layout_home_tab_select, null);
            selectContainer.addView(selectView, i, params);
            HomeTabBean homeTabBean = homeTabs.get(i);
            TextView textView = unselectView.findViewById(R.id.tv_unselect);
            textView.setText(homeTabBean.getTitle());
            textView = selectView.findViewById(R.id.tv_select);
            textView.setText(homeTabBean.getTitle());
            textView = selectView.findViewById(R.id.tv_select_en);
            textView.setText(homeTabBean.getTitleEn());
            final int position = i;
            unselectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectTab(position);
                }
            });
        }
        // Clears every listener on the pager, including any added elsewhere.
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

    public MyHomeTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomeTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyHomeTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setup(List<HomeTabBean> homeTabs, ViewPager viewPager) {
        this.homeTabs = homeTabs;
        this.viewPager = viewPager;
        initView();
        setSelectTab(0);
    }

}
