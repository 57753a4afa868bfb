/*
 * Shows articles in a ViewPager with one ArticleListFragment per article type, behind a tab bar
 * that stays hidden until the types arrive. initView reads an optional typeId from the intent and
 * asks the presenter for types. showArticleTypes prepends an "all" entry and then either picks the
 * starting tab for typeId or narrows the list to that type alone, and setupPages builds the pages.
 * With a single page the tab bar is hidden, and updateTitle may then set the screen title.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;
import com.mimevik.app.mvp.presenter.ArticlePresenter;
import com.mimevik.app.mvp.view.adapter.TabFragmentPagerAdapter;
import com.mimevik.app.mvp.view.fragment.ArticleListFragment;
import com.mimevik.app.widget.MyArticleTab;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleView;

public class ArticleActivity extends BaseActivity<ArticlePresenter> implements ArticleView
{
    private ViewPager viewPager;
    private MyArticleTab tabLayout;
    private List<Fragment> fragments;
    /**
     * Optional type to open; null means starting on the "all" tab.
     */
    private String typeId = null;

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_article;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setTitle("空港资讯");
        typeId = getIntent().getStringExtra("typeId");
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        presenter.loadArticleTypes();
    }

    @Override
    public ArticlePresenter createPresenter()
    {
        return new ArticlePresenter(this);
    }

    @Override
    public void hideLoading()
    {
        ViewDefaults.hideLoading(this);
    }

    @Override
    public Activity getActivity()
    {
        super.getActivity();
        return this;
    }

    @Override
    public void showArticleTypes(List<ArticleTypeBean> articleTypes)
    {
        ArticleTypeBean all = new ArticleTypeBean();
        int tabIndex = 0;
        all.setTypeName(getString(R.string.all));
        all.setTypeId(null);
        // The received list is changed in place, so it must allow add and clear. The "all" entry
        // has a null typeId, which never equals a non-null typeId.
        articleTypes.add(0, all);

        if (typeId != null)
        {
            //传入的 typeId 先在列表中进行查找
            for (int i = 0; i < articleTypes.size(); i++)
            {
                ArticleTypeBean bean = articleTypes.get(i);
                if (typeId.equals(bean.getTypeId()))
                {
                    tabIndex = i;
                    break;
                }
                else if (i == articleTypes.size() - 1)
                {
                    // 列表中没有这个 typeId
                    //只保留该类型
                    ArticleTypeBean type = new ArticleTypeBean();
                    type.setTypeName(null);
                    type.setTypeId(typeId);
                    // Reached only after the last entry fails to match. Example: typeId "x" with
                    // types [all, a, b] becomes a single untitled page for "x", and tabIndex stays
                    // 0.
                    articleTypes.clear();
                    articleTypes.add(type);
                    break;
                }
            }
        }

        setupPages(articleTypes, tabIndex);
    }

    /**
     * 设置viewpager和tab
     *
     * @param articleTypes 文章类型集合
     */
    private void setupPages(List<ArticleTypeBean> articleTypes, int index)
    {
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < articleTypes.size(); i++)
        {
            fragments.add(ArticleListFragment.newInstance(articleTypes.get(i).getTypeId()));
            titles.add(articleTypes.get(i).getTypeName());
        }
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit is larger than the page count, so no page is destroyed when swiping between
        // tabs.
        viewPager.setOffscreenPageLimit(articleTypes.size() + 1);
        tabLayout.setup(articleTypes, viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(index);
        // Checked after setup so that a single-page list ends with the tab bar hidden, which
        // updateTitle relies on.
        if (articleTypes.size() == 1) tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops any RxBus subscriptions registered for this activity.
        RxBus.getDefault().unregister(this);
    }

    /**
     * 更新标题
     *
     * @param title 文章标题
     */
    public void updateTitle(String title)
    {
        // Only a single-page screen takes an article title; with visible tabs the title stays
        // unchanged.
        if (tabLayout.getVisibility() == View.GONE) setTitle(title);
    }
}
