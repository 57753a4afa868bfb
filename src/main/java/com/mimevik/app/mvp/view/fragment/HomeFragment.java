/*
 * Drives the main home screen, which shows weather, a banner carousel, a grid of top services,
 * article categories, two shortcut slots shown in either a flight block or an employee block, and
 * a four-page product pager. refreshPages is the entry point for loading: it asks HomePresenter
 * for weather, article types, banners and two service lists, reloads the attached product pages,
 * then checks login. Each result returns through a show* callback that fills one section.
 * needRefresh lets outside code mark the data stale so it reloads when the fragment is shown
 * again, and the services list kept by updateServices is what shortcut clicks read.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.HomeTabBean;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.model.bean.WeatherBean;
import com.mimevik.app.mvp.presenter.HomePresenter;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.SearchActivity;
import com.mimevik.app.mvp.view.adapter.EmployAdapter;
import com.mimevik.app.mvp.view.adapter.HomeArticleAdapter;
import com.mimevik.app.mvp.view.adapter.ServiceAdapter;
import com.mimevik.app.mvp.view.adapter.TabFragmentPagerAdapter;
import com.mimevik.app.widget.GridSpacingItemDecoration;
import com.mimevik.app.widget.MyHomeTab;
import com.mimevik.app.widget.MyTabLayout;
import com.mimevik.app.widget.banner.Banner;
import com.mimevik.app.widget.banner.BannerConfig;
import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetUtils;
import unnamed.BannerPageListener;
import unnamed.DensityUtil;
import unnamed.HomeView;
import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;
import unnamed.StatusBarUtils;
import unnamed.UserManager;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {

    RecyclerView topRecycler, articleRecycler, employRecycler;
    TextView searchView, weatherText;
    ImageView weatherIcon;
    Group bannerGroup;
    Banner banner;
    SmartRefreshLayout refreshLayout;
    ServiceAdapter serviceAdapter;
    HomeArticleAdapter articleAdapter;
    EmployAdapter employAdapter;

    /**
     * Section containers whose visibility is switched by showArticleTypes, loadContent and
     * updateEmployees.
     */
    View articleLayout, flightLayout, employeeLayout;

    ViewPager viewPager;
    MyTabLayout topTabLayout;
    MyHomeTab homeTab;
    /**
     * Product pages from initPager; null before it runs.
     */
    List<Fragment> fragments;

    /**
     * Set by setNeedRefresh and cleared at the end of every refreshPages call; only
     * onHiddenChanged reads it.
     */
    boolean needRefresh;
    /**
     * Shortcut slot containers; each holds a tv_flight_service text and an iv_flight_service icon
     * child.
     */
    ViewGroup flightPart1, flightPart2, employeePart1, employeePart2;
    /**
     * Last list received for service type 8, read by onClick to pick the service behind each
     * shortcut slot.
     */
    List<ServiceBean> services;

    /**
     * Same four tabs as the shopping screen, with local and English titles paired by index, so
     * both arrays must stay the same length.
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
            fragments.add(HomeProductFragment.newInstance(i));
            titles.add(tabBeans.get(i).getTitle());
        }
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps all four pages alive, so refreshPages can reload every page that has been added.
        viewPager.setOffscreenPageLimit(fragments.size());
        homeTab.setup(createTabs(), viewPager);
        topTabLayout.bindViewPager(viewPager);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CoordinatorLayout coordinatorLayout = findView(R.id.coordinatorLayout);
        searchView = findViewAndBindClick(R.id.tv_search, true);
        bannerGroup = findView(R.id.group_banner);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        topRecycler = findView(R.id.recyclerView_top);
        articleRecycler = findView(R.id.recyclerView_article);
        banner = findView(R.id.banner);
        weatherText = findView(R.id.tv_weather);
        weatherIcon = findView(R.id.iv_weather);
        articleLayout = findView(R.id.layout_article);
        flightLayout = findView(R.id.layout_home_flight);
        employeeLayout = findView(R.id.layout_home_employee);

        homeTab = this.findView(R.id.tabLayout);
        topTabLayout = this.findView(R.id.tabLayout_top);
        viewPager = this.findView(R.id.viewpager);

        findViewAndBindClick(R.id.tv_search, true);
        findViewAndBindClick(R.id.layout_search_flight, true);
        flightPart1 = findViewAndBindClick(R.id.layout_home_flight_part1, true);
        flightPart2 = findViewAndBindClick(R.id.layout_home_flight_part2, true);
        employeePart1 = findViewAndBindClick(R.id.layout_home_employee_part1, true);
        employeePart2 = findViewAndBindClick(R.id.layout_home_employee_part2, true);

        // The employee block starts hidden; loadContent or updateEmployees later decides which of
        // the two blocks shows.
        employeeLayout.setVisibility(View.GONE);

        // Built before the first refreshPages so the product pages exist when it loops over them.
        initPager();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshPages(true);
            }
        });
        needRefresh = false;
        initStatusBar();
        // First full load; pull-to-refresh and onHiddenChanged call the same method later.
        refreshPages(true);
        ((MainActivity)getActivity()).notifyWxClient(0);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    public void refreshPages(boolean refresh) {
        // Calls that arrive before the presenter exists or while the fragment is detached do
        // nothing.
        if (mPresenter == null || !isAdded()) {
            return;
        }
        if (refresh) {
            mPresenter.loadWeather();
            mPresenter.loadArticleTypes();
            mPresenter.loadBanner();
            // The argument selects which service list to load, and each result returns to
            // showServices with the same number.
            mPresenter.loadService(5);
            mPresenter.loadService(8);
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()) {
                        HomeProductFragment frag = (HomeProductFragment) fragment;
                        frag.loadProducts(true);
                    }

                }
            }
        }
        // Runs even when refresh is false, so a call with false only re-checks login and the
        // employee block.
        loadContent();
        needRefresh = false;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * When logged in, the block choice waits for showEmployeeServices; when logged out, the flight
     * block shows at once.
     */
    private void loadContent() {
        boolean logged = UserManager.isLoggedIn();
        if (logged) {
            mPresenter.loadEmployeeService();
        }else{
            employeeLayout.setVisibility(View.GONE);
            flightLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmployeeServices(List<ServiceBean> list) {
        updateEmployees(list);
    }

    @Override
    public void showArticleTypes(List<ArticleTypeBean> list) {
        if (list == null || list.size() == 0) {
            articleLayout.setVisibility(View.GONE);
        }else{
            // Appends an extra "more" entry with a null type id to the list it receives, so three
            // categories become four items and fill one row of the four-column grid.
            ArticleTypeBean typeBean = new ArticleTypeBean();
            typeBean.setTypeId(null);
            typeBean.setTypeName(getString(R.string.more));
            list.add(typeBean);
            articleLayout.setVisibility(View.VISIBLE);
            // Adapter, layout manager and decoration are set up only on first data, so repeated
            // refreshes do not stack extra spacing decorations.
            if (articleAdapter == null){
                articleAdapter = new HomeArticleAdapter();
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
                articleRecycler.setLayoutManager(manager);
                articleRecycler.setAdapter(articleAdapter);
                // 5 dp is converted to pixels and doubled for the gap between cells.
                int spacing = DensityUtil.dpToPx(getActivity(), 5);
                articleRecycler.addItemDecoration(new GridSpacingItemDecoration(spacing * 2, false, 1));
            }
            articleAdapter.setNewData(list);
        }
    }

    @Override
    public void showServices(List<ServiceBean> data, int type) {
        // type 5 fills the top service grid, type 8 the flight/employee shortcuts
        if (type == 5){
            if (serviceAdapter == null){
                serviceAdapter = new ServiceAdapter(getActivity());
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
                topRecycler.setLayoutManager(manager);
                topRecycler.setAdapter(serviceAdapter);
                int spacing = DensityUtil.dpToPx(getActivity(), 5);
                topRecycler.addItemDecoration(new GridSpacingItemDecoration(spacing * 2, false, 1));
            }
            if (data != null && data.size() > 0){
                int size = data.size();
                // Span count follows list size. Up to 5 items get one column each (3 items give 3
                // columns), 6 items give 3 columns in two rows, 7 or 8 give 4, and 9 or more give
                // 5.
                int spanCount = size > 5 ? (size <= 6 ? 3 : (size <= 8 ? 4 : 5)) : size;
                GridLayoutManager manager = (GridLayoutManager) topRecycler.getLayoutManager();
                manager.setSpanCount(spanCount);
            }
            // Runs even for null or empty data, which clears the grid; in that case the span count
            // keeps its previous value.
            serviceAdapter.setNewData(data);
        }
        else if (type == 8){
            updateServices(data);
        }
    }

    private void updateServices(List<ServiceBean> flightData) {
        services = flightData;
        // All four slots are hidden first so a shorter list leaves no stale slot. INVISIBLE keeps
        // their space in the layout.
        flightPart1.setVisibility(View.INVISIBLE);
        employeePart1.setVisibility(View.INVISIBLE);
        flightPart2.setVisibility(View.INVISIBLE);
        employeePart2.setVisibility(View.INVISIBLE);
        // The first item fills slot 1 of both the flight and employee blocks, so whichever block
        // is visible shows the same shortcut. Items after the second are never displayed.
        if (flightData.size() > 0){
            ServiceBean serviceBean = flightData.get(0);
            flightPart1.setVisibility(View.VISIBLE);
            employeePart1.setVisibility(View.VISIBLE);
            TextView partText = flightPart1.findViewById(R.id.tv_flight_service);
            ImageView partIcon = flightPart1.findViewById(R.id.iv_flight_service);
            TextView employText = employeePart1.findViewById(R.id.tv_flight_service);
            ImageView employIcon = employeePart1.findViewById(R.id.iv_flight_service);
            partText.setText(serviceBean.getServiceName());
            employText.setText(serviceBean.getServiceName());
            ImageLoaderOptions.OptionsBuilder partBuilder = ImageLoadBuilder.with(partIcon, serviceBean.getIconUrl());
            partBuilder.setWidth(R.drawable.transparent);
            partBuilder.build().load();
            ImageLoaderOptions.OptionsBuilder employBuilder = ImageLoadBuilder.with(employIcon, serviceBean.getIconUrl());
            employBuilder.setWidth(R.drawable.transparent);
            employBuilder.build().load();
        }
        // The second item fills slot 2 of both blocks the same way; with one item, both slot 2
        // views stay invisible.
        if (flightData.size() > 1){
            ServiceBean serviceBean = flightData.get(1);
            flightPart2.setVisibility(View.VISIBLE);
            employeePart2.setVisibility(View.VISIBLE);
            TextView partText = flightPart2.findViewById(R.id.tv_flight_service);
            ImageView partIcon = flightPart2.findViewById(R.id.iv_flight_service);
            TextView employText = employeePart2.findViewById(R.id.tv_flight_service);
            ImageView employIcon = employeePart2.findViewById(R.id.iv_flight_service);
            partText.setText(serviceBean.getServiceName());
            employText.setText(serviceBean.getServiceName());
            ImageLoaderOptions.OptionsBuilder partBuilder = ImageLoadBuilder.with(partIcon, serviceBean.getIconUrl());
            partBuilder.setWidth(R.drawable.transparent);
            partBuilder.build().load();
            ImageLoaderOptions.OptionsBuilder employBuilder = ImageLoadBuilder.with(employIcon, serviceBean.getIconUrl());
            employBuilder.setWidth(R.drawable.transparent);
            employBuilder.build().load();
        }
    }

    private void updateEmployees(List<ServiceBean> list) {
        // No employee services means falling back to the flight block.
        if (list == null || list.size() == 0) {
            employeeLayout.setVisibility(View.GONE);
            flightLayout.setVisibility(View.VISIBLE);
            return;
        }else{
            flightLayout.setVisibility(View.GONE);
            employeeLayout.setVisibility(View.VISIBLE);
            // Looked up on each call; the adapter and layout manager are attached only the first
            // time.
            employRecycler = findView(R.id.recyclerView_employ);
            if (employAdapter == null) {
                employAdapter = new EmployAdapter(getActivity(), 0xff666666);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
                employRecycler.setLayoutManager(manager);
                employRecycler.setAdapter(employAdapter);
                int spacing = DensityUtil.dpToPx(getActivity(), 5);
                employRecycler.addItemDecoration(new GridSpacingItemDecoration(spacing * 2, false, 1));
            }
            if (list != null && list.size() > 0) {
                // Four or fewer items give 4 columns and five or more give 5; for example, 6 items
                // fill 5 columns over two rows.
                int spanCount = list.size() > 4 ? 5 : 4;
                GridLayoutManager manager = (GridLayoutManager) employRecycler.getLayoutManager();
                manager.setSpanCount(spanCount);
            }
            employAdapter.setNewData(list);
        }
    }

    @Override
    public void showWeather(WeatherBean weatherBean) {
        if (weatherBean != null) {
            // The temperature is shown with a degree sign; a null bean leaves the previous weather
            // on screen.
            weatherText.setText(weatherBean.getTemp() + "℃");
            // The icon code names an asset file; for example, icon "100" reads
            // "icon_weather/100.png".
            weatherIcon.setImageBitmap(AssetUtils.getBitmap(getActivity(),
                    "icon_weather/" + weatherBean.getIcon() + ".png"));
        }
    }

    @Override
    public void showBanners(final List<BannerBean> banners) {
        if (banners != null && banners.size() > 0) {
            bannerGroup.setVisibility(View.VISIBLE);
            // Each slide stays 8000 ms, longer than the 6000 ms on the shopping screen.
            banner.setDelayTime(8000);
            banner.setBannerAnimation(BannerConfig.pageTransformer);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.setImages(banners);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, final ImageView imageView) {
                    // The banner returns the BannerBean objects passed to setImages, so each one
                    // is cast back to read its image URL.
                    BannerBean bannerBean = (BannerBean)path;
                    ImageLoadBuilder.with(imageView, bannerBean.getImgUrl())
                            .build().load();
                }
            });
            banner.setOnBannerListener(new BannerPageListener() {
                @Override
                public void onBannerClick(int position) {
                    // position indexes the same list passed to setImages.
                    ServiceNavigator.navigateToBanner(getActivity(), banners.get(position));
                }
            });
            banner.start();
        }
        else{
            bannerGroup.setVisibility(View.GONE);
        }
    }

    private void initStatusBar() {
        StatusBarUtils.applyTopPadding(getActivity(), searchView);
        StatusBarUtils.setStatusBarTransparent(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            initStatusBar();
            // A reload happens only if setNeedRefresh(true) was called while the fragment was
            // hidden.
            if (needRefresh) {
                refreshPages(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_search:
                openSearch();
                break;
            // Switches MainActivity to its flight tab rather than opening a new screen.
            case R.id.layout_search_flight:
                ((MainActivity)getActivity()).selectFlightTab();
                break;
            // Both slot-1 views show services.get(0) via updateServices, so either one routes to
            // that item; the slot-2 views below route to index 1.
            case R.id.layout_home_flight_part1:
            case R.id.layout_home_employee_part1:
                ServiceNavigator.navigateToService(getActivity(), services.get(0));
                break;
            case R.id.layout_home_flight_part2:
            case R.id.layout_home_employee_part2:
                ServiceNavigator.navigateToService(getActivity(), services.get(1));
                break;
        }
    }

    /**
     * Starts SearchActivity with no extras, unlike the shopping screen's search, which passes
     * "type" = 1.
     */
    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }
}
