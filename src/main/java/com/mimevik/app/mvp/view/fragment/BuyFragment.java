/*
 * Builds a shopping home screen with a search bar, a banner carousel filled by the presenter, and
 * a pager of four product pages with two tab strips bound to it. initData finds the views, pads
 * the search bar below the status bar, builds the pager, then starts the first load, which a
 * pull-to-refresh repeats. Each load asks BuyPresenter for banners and tells every attached
 * product page to reload. The presenter's showBanners and hideLoading callbacks then fill the
 * carousel and stop the refresh spinner.
 */
package com.mimevik.app.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.HomeTabBean;
import com.mimevik.app.mvp.presenter.BuyPresenter;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.SearchActivity;
import com.mimevik.app.mvp.view.adapter.TabFragmentPagerAdapter;
import com.mimevik.app.widget.MyHomeTab;
import com.mimevik.app.widget.MyTabLayout;
import com.mimevik.app.widget.banner.Banner;
import com.mimevik.app.widget.banner.BannerConfig;
import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerPageListener;
import unnamed.BuyView;
import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;
import unnamed.StatusBarUtils;

/**
 * 购物-主页-首页
 */

public class BuyFragment extends BaseFragment<BuyPresenter> implements BuyView {
    TextView searchView;
    SmartRefreshLayout refreshLayout;

    ViewPager viewPager;
    MyTabLayout topTabLayout;
    MyHomeTab homeTab;
    /**
     * Holds the product pages created in initPager and stays null until then, which
     * refreshFragments checks for.
     */
    List<Fragment> fragments;
    Banner banner;
    Group bannerGroup;

    /**
     * Pairs each local title with its English title by index, so both arrays must keep the same
     * length and order. The loop runs over titles, so an extra entry in titles alone would overrun
     * titlesEn.
     */
    private List<HomeTabBean> createTabs() {
        int[] titles = {R.string.tab_food, R.string.tab_retail, R.string.tab_speciality, R.string.tab_lounge};
        int[] titlesEn = {R.string.tab_food_en, R.string.tab_retail_en, R.string.tab_speciality_en, R.string.tab_lounge_en};

        List<HomeTabBean> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            HomeTabBean tabBean = new HomeTabBean();
            tabBean.setTitle(getString(titles[i]));
            tabBean.setTitleEn(getString(titlesEn[i]));
            tabs.add(tabBean);
        }
        return tabs;
    }

    private void initPager() {
        fragments = new ArrayList<>();
        List<HomeTabBean> tabBeans = createTabs();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabBeans.size(); i++) {
            // Each page gets its tab index (0 to 3), matching the title at the same position in
            // the adapter.
            fragments.add(HomeProductFragment.newInstance(i));
            titles.add(tabBeans.get(i).getTitle());
        }
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With every page inside the offscreen limit, none is destroyed while swiping, so later
        // refreshes can reach each page that has been added.
        viewPager.setOffscreenPageLimit(fragments.size());
        // createTabs is called again, so the tab widget receives its own bean list rather than the
        // one used for titles.
        homeTab.setup(createTabs(), viewPager);
        topTabLayout.bindViewPager(viewPager);
    }

    public static BuyFragment newInstance() {
        return new BuyFragment();
    }

    /**
     * Banner and product pages reload together. The cast below holds because fragments only
     * receives HomeProductFragment instances.
     */
    private void refreshFragments() {
        mPresenter.loadBanner();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Pages not yet attached are skipped because they have no host to load into.
                if (fragment != null && fragment.isAdded()) {
                    HomeProductFragment frag = (HomeProductFragment) fragment;
                    frag.loadProducts(true);
                }

            }
        }
    }

    @Override
    public void hideLoading() {
        // Load-more is disabled in initData, so finishRefresh is what stops the visible spinner.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initStatusBar() {
        StatusBarUtils.applyTopPadding(getActivity(), searchView);
        StatusBarUtils.setStatusBarTransparent(getActivity());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_search:
                openSearch();
                break;
        }
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // Passes "type" = 1 to SearchActivity; HomeFragment starts the same activity without this
        // extra.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status bar transparency and search bar padding are reapplied each time the fragment
        // becomes visible again after being hidden.
        if (!hidden){
            initStatusBar();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }

    @Override
    public BuyPresenter createPresenter() {
        return new BuyPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        searchView = findViewAndBindClick(R.id.tv_search, true);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        banner = findView(R.id.banner);
        bannerGroup = findView(R.id.group_banner);

        // Must run after searchView is found, since it pads that view.
        initStatusBar();
        homeTab = this.findView(R.id.tabLayout);
        topTabLayout = this.findView(R.id.tabLayout_top);
        viewPager = this.findView(R.id.viewpager);
        // The pager must exist before the first refresh, otherwise refreshFragments would find
        // fragments null and reload only the banner.
        initPager();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshFragments();
            }
        });
        // The first load happens here; later loads come from the pull-to-refresh listener above.
        refreshFragments();
        ((MainActivity)getActivity()).notifyWxClient(2);
    }

    @Override
    public void showBanners(final List<BannerBean> banners) {
        // A null or empty list hides the whole banner group instead of showing an empty carousel.
        if (banners != null && banners.size() > 0) {
            bannerGroup.setVisibility(View.VISIBLE);
            // Each slide stays 6000 ms (6 s) before advancing.
            banner.setDelayTime(6000);
            banner.setBannerAnimation(BannerConfig.pageTransformer);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.setImages(banners);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, final ImageView imageView) {
                    // The banner hands back the BannerBean objects given to setImages, so each
                    // path is cast back to read its image URL.
                    BannerBean bannerBean = (BannerBean)path;
                    ImageLoadBuilder.with(imageView, bannerBean.getImgUrl())
                            .build().load();
                }
            });
            banner.setOnBannerListener(new BannerPageListener() {
                @Override
                public void onBannerClick(int position) {
                    // position indexes the same list passed to setImages, so slide 0 opens
                    // banners.get(0).
                    ServiceNavigator.navigateToBanner(getActivity(), banners.get(position));
                }
            });
            banner.start();
        }
        else{
            bannerGroup.setVisibility(View.GONE);
        }
    }
}
