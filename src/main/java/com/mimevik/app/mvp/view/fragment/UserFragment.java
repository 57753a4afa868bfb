/*
 * Builds the user tab: a profile header filled from UserManager, a card of services, a
 * three-column grid of goods, a banner carousel and a points line. reloadData drives loading: it
 * refreshes the header and asks UserPresenter for banners and products. When a user is logged in
 * with stored info, it also requests services and the score. The presenter answers through
 * showBanners, showProducts, showServices and showPoints. Other code can flag a pending reload
 * with setNeedsRefresh, which runs when the fragment is shown again. The host activity must be a
 * MainActivity.
 */
package com.mimevik.app.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbedor.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.result.MerchantProductListResult;
import com.mimevik.app.mvp.presenter.UserPresenter;
import com.mimevik.app.mvp.view.activity.BindIdCardActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.QRActivity;
import com.mimevik.app.mvp.view.activity.RechargeActivity;
import com.mimevik.app.mvp.view.activity.SettingActivity;
import com.mimevik.app.mvp.view.adapter.EmployAdapter;
import com.mimevik.app.mvp.view.adapter.UserGoodsAdapter;
import com.mimevik.app.widget.EmptyView;
import com.mimevik.app.widget.GridSpacingItemDecoration;
import com.mimevik.app.widget.banner.Banner;
import com.mimevik.app.widget.banner.BannerConfig;
import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.util.List;

import unnamed.BannerPageListener;
import unnamed.ImageLoadBuilder;
import unnamed.DensityUtil;
import unnamed.DensityUtils;
import unnamed.MiniProgramHelper;
import unnamed.ServiceNavigator;
import unnamed.PhoneUtils;
import unnamed.StatusBarUtils;
import unnamed.UserManager;
import unnamed.MerchantProductView;

public class UserFragment extends BaseFragment<UserPresenter> implements MerchantProductView {
    /**
     * Created on the first non-empty service list in showEmployees and reused after that.
     */
    EmployAdapter mAdapter;
    UserGoodsAdapter mGoodsAdapter;
    RecyclerView mRecyclerView;
    /**
     * The goods currently shown, holding at most six items.
     */
    List<ProductBean> products;
    /**
     * Set from outside through setNeedsRefresh and acted on in onHiddenChanged; reloadData clears
     * it.
     */
    boolean mNeedsRefresh;

    SmartRefreshLayout mRefreshLayout;

    RecyclerView goodsRecyclerView;

    TextView nameText;

    TextView phoneText;

    TextView vipCodeText;

    TextView pointsText;

    TextView vipBuyText;

    TextView bindIdCardText;

    TextView versionText;

    ImageView headImage;

    Banner banner;

    Group bannerGroup;

    Group phoneGroup;

    Group employeeCertificationGroup;

    /**
     * Hidden in initView and made visible only by showEmployees when a non-empty service list
     * arrives.
     */
    View employeeCardLayout;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Applied in initView and again every time the fragment is shown in onHiddenChanged.
     */
    private void setupStatusBar() {
        StatusBarUtils.applyTopPadding(getActivity(), findView(R.id.view_top));
        StatusBarUtils.setStatusBarTransparent(getActivity());
    }

    /**
     * Must run before the first showProducts callback for the goods to appear, since showProducts
     * skips its work while mGoodsAdapter is null.
     */
    private void setupGoodsList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mGoodsAdapter = new UserGoodsAdapter();
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setAdapter(mGoodsAdapter);
    }

    /**
     * Has three outcomes. A logged-in user with stored info fills the header and requests services
     * and the score. A logged-out user resets the header to its anonymous state. A logged-in user
     * without stored info changes nothing.
     */
    private void refreshUserInfo() {
        if (UserManager.isLoggedIn()) {
            UserInfo userInfo = UserManager.getUserInfo();
            if (userInfo != null) {
                mPresenter.loadService();
                bindIdCardText.setVisibility(View.VISIBLE);
                nameText.setText(userInfo.getClientName());
                phoneText.setText(PhoneUtils.maskPhone(userInfo.getMobile()));
                phoneGroup.setVisibility(View.VISIBLE);

                ImageLoaderOptions.OptionsBuilder builder = ImageLoadBuilder.with(headImage, userInfo.getImgUrl());
                builder.setWidth(R.drawable.icon_head_default);
                builder.build().load();

                if (TextUtils.isEmpty(userInfo.getCommuteIdentityCard())) {
                    bindIdCardText.setText(R.string.bind_idcard);
                } else {
                    bindIdCardText.setText(R.string.bind_idcard_already);
                }

                // An isEmployee value of 1 marks an employee. For others the points line is hidden
                // here, but loadScore still runs, and showPoints makes the line visible again when
                // the score arrives.
                if (userInfo.getIsEmployee() == 1) {
                    vipCodeText.setVisibility(View.VISIBLE);
                    employeeCertificationGroup.setVisibility(View.GONE);
                    vipBuyText.setText(R.string.employee_buy);
                } else {
                    employeeCertificationGroup.setVisibility(View.VISIBLE);
                    vipCodeText.setVisibility(View.GONE);
                    pointsText.setVisibility(View.GONE);
                    vipBuyText.setText(R.string.vip_buy);
                }

                mPresenter.loadScore();
            }
        } else {
            bindIdCardText.setVisibility(View.GONE);
            vipCodeText.setVisibility(View.GONE);
            nameText.setText(R.string.name_logout);
            phoneGroup.setVisibility(View.GONE);
            phoneText.setText(null);
            // Only the logged-out branch hides the service card. When logged in, showEmployees
            // decides its visibility once loadService answers.
            employeeCardLayout.setVisibility(View.GONE);
            employeeCertificationGroup.setVisibility(View.VISIBLE);
            pointsText.setVisibility(View.GONE);
            vipBuyText.setText(R.string.vip_buy);

            ImageLoaderOptions.OptionsBuilder builder = ImageLoadBuilder.with(headImage, "");
            builder.setWidth(R.drawable.icon_head_default);
            builder.build().load();
        }
    }

    /**
     * Returns early while the presenter does not exist or the fragment is not attached, so calls
     * made from outside before initView do nothing. The flag reloads products along with banners,
     * and the header is refreshed either way.
     */
    public void reloadData(boolean reloadBanners) {
        if (mPresenter == null || !isAdded()) {
            return;
        }

        if (reloadBanners) {
            mPresenter.loadBanner();
            mPresenter.loadProductList();
        }
        refreshUserInfo();

        // Cleared as soon as the requests are sent, without waiting for their results.
        mNeedsRefresh = false;
    }

    /**
     * A null or empty list only hides the card. Otherwise the grid is set up once, and its column
     * count and background then follow the item count.
     */
    private void showEmployees(List<ServiceBean> services) {
        if (services == null || services.size() == 0) {
            employeeCardLayout.setVisibility(View.GONE);
            return;
        }

        employeeCardLayout.setVisibility(View.VISIBLE);
        mRecyclerView = findView(R.id.recyclerView_employ);
        View bgView = employeeCardLayout.findViewById(R.id.view_bg);
        int spanCount = 4;

        if (mAdapter == null) {
            // The item decoration is added only here, on the first call. Each addItemDecoration
            // call adds another decoration, so adding it on every reload would stack the spacing.
            mAdapter = new EmployAdapter(getActivity(), Color.WHITE);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // The decoration receives twice this 5dp value, which is 10dp in pixels.
            int space = DensityUtil.dpToPx(getActivity(), 5.0F);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(space * 2, false, 1));
        }

        if (services != null && services.size() > 0) {
            // For example, 3 services keep 4 columns and the first background. 5 services give 5
            // columns. 8 services give 5 columns over two rows, with the second background.
            int itemCount = services.size();

            // Up to four items keep four columns; more items use up to five columns
            if (itemCount <= 4) {
                bgView.setBackgroundResource(R.drawable.employee_card_bg);
            } else if (itemCount <= 5) {
                bgView.setBackgroundResource(R.drawable.employee_card_bg);
                spanCount = itemCount;
            } else {
                bgView.setBackgroundResource(R.drawable.employee_card_bg2);
                spanCount = 5;
            }
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(spanCount);
        }
        mAdapter.setNewData(services);

    }

    /**
     * Only records the request; no data loads until the fragment is next shown through
     * onHiddenChanged.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        mNeedsRefresh = needsRefresh;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }
    /**
     * Ends the pull-to-refresh started by the listener set in initView.
     */
    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * The profile views only send a logged-out user to login. The three mini program entries also
     * require login. The stored-value card, settings, member code, customer service and see-more
     * entries open without a login check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.tv_phone:
                if (!UserManager.isLoggedIn()) {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_bind_idcard:
                // refreshUserInfo shows this view only when a user is logged in with stored info,
                // and this branch reads that info directly.
                if (TextUtils.isEmpty(UserManager.getUserInfo().getCommuteIdentityCard())) {
                    startActivity(new Intent(getActivity(), BindIdCardActivity.class));
                } else {
                    showMessage(R.string.bind_idcard_already_tips);
                }
                break;
            case R.id.tv_employee_certification:
                if (UserManager.isLoggedIn()) {
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_certifiedEmployee");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_coupon:

                if (UserManager.isLoggedIn()) {
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_coupon");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_order:
                if (UserManager.isLoggedIn()) {
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_order");
                } else {
                    UserManager.gotoLogin();
                }
                break;
            case R.id.tv_store_card:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.iv_settting:
                openSettings();
                break;
            case R.id.tv_vip_code:
                startActivity(new Intent(getActivity(), QRActivity.class));
                break;
            case R.id.tv_customer:
                ServiceNavigator.openMemberCenter(getActivity());
                break;
            case R.id.tv_see_more:
                // Opens the mall for one fixed merchant, which is passed as a MerchantBean in the
                // "data" extra.
                Intent intent = new Intent(mContext, MallActivity.class);
                MerchantBean merchantBean = new MerchantBean();
                merchantBean.setMerchantNumber("RE00040");
                merchantBean.setId("206");
                intent.putExtra("data", merchantBean);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * On show, the status bar setup is applied again. A reload flagged while the fragment was
     * hidden is then carried out, including banners and products.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupStatusBar();
            if (mNeedsRefresh) {
                reloadData(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order matters here. Views are bound before the refresh listener and reloadData use them.
     * setupGoodsList runs before reloadData so the goods adapter exists when the product callback
     * arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findView(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);

        // Looked up through mRootView directly rather than findView, so it skips findView's null
        // check on the root.
        goodsRecyclerView = mRootView.findViewById(R.id.recyclerView);
        phoneGroup = findView(R.id.group_phone);

        nameText = findViewAndBindClick(R.id.tv_name, true);
        phoneText = findViewAndBindClick(R.id.tv_phone, true);
        headImage = findViewAndBindClick(R.id.iv_head, true);
        pointsText = findViewAndBindClick(R.id.tv_points, true);
        vipBuyText = findView(R.id.tv_vip_buy);

        bindIdCardText = findViewAndBindClick(R.id.tv_bind_idcard, true);
        versionText = findView(R.id.tv_version);
        findViewAndBindClick(R.id.tv_coupon, true);
        findViewAndBindClick(R.id.tv_order, true);
        findViewAndBindClick(R.id.tv_store_card, true);
        findViewAndBindClick(R.id.tv_employee_certification, true);

        vipCodeText = findViewAndBindClick(R.id.tv_vip_code, true);
        findViewAndBindClick(R.id.tv_see_more, true);
        ImageView settingIcon = findViewAndBindClick(R.id.iv_settting, true);
        findViewAndBindClick(R.id.tv_customer, true);
        banner = findView(R.id.banner);
        bannerGroup = findView(R.id.group_banner);
        employeeCardLayout = findView(R.id.layout_employee_card);
        // Kept hidden until showEmployees receives a non-empty service list.
        employeeCardLayout.setVisibility(View.GONE);

        TextView employeeNoText = findView(R.id.tv_employee_no);
        findViewAndBindClick(R.id.tv_order, true);
        employeeCertificationGroup = findView(R.id.group_employee_certification);

        // A pull reloads everything, banners and products included; hideLoading ends the gesture.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData(true);
            }
        });

        setupStatusBar();
        setupGoodsList();
        reloadData(true);
        mNeedsRefresh = false;

        // The cast requires the host to be a MainActivity and throws ClassCastException otherwise.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.notifyWxClient(3);

        // Fills the version label through the current_version format string.
        versionText.setText(getString(R.string.current_version, DensityUtils.getVersionName()));
    }

    @Override
    public void showServices(List<ServiceBean> services) {
        showEmployees(services);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }


    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    /**
     * An isEmployee value of 1 selects the integral product list and pricing mode 1. Everyone
     * else, including logged-out users, gets the regular list and mode 0.
     */
    @Override
    public void showProducts(MerchantProductListResult response) {
        boolean isEmployeePrice = false;
        List<ProductBean> result;
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null && UserManager.getUserInfo().getIsEmployee() == 1) {
            result = response.getProductsForIntegral();
            isEmployeePrice = true;
        } else {
            result = response.getProducts();
        }

        // Cuts the chosen list to six items: ten products show the first six, four show all four,
        // and a null list is passed on as null.
        if (result != null && result.size() > 6) {
            // subList returns a view of the response list rather than a copy.
            products = result.subList(0, 6);
        } else {
            products = result;
        }

        if (mGoodsAdapter != null) {
            mGoodsAdapter.setPricingMode(isEmployeePrice ? 1 : 0);
            mGoodsAdapter.setNewData(products);
            if(mGoodsAdapter.getEmptyView() == null){
                mGoodsAdapter.setEmptyView(new EmptyView(getActivity()));
            }
        }
    }

    /**
     * The group is shown only for a non-empty list, and the carousel is configured and started
     * only then. A null or empty list hides the group and leaves the carousel untouched.
     */
    @Override
    public void showBanners(final List<BannerBean> banners) {
        if (banners != null && banners.size() > 0) {
            bannerGroup.setVisibility(View.VISIBLE);
        } else {
            bannerGroup.setVisibility(View.GONE);
        }

        if (bannerGroup.getVisibility() != View.GONE) {
            banner.setDelayTime(6000);
            banner.setBannerStyle(BannerConfig.INDICATOR_CIRCLE);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.setImages(banners);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The images set on the banner are the BannerBean objects themselves, so each
                    // path arrives as a BannerBean and its image URL is loaded.
                    BannerBean bannerBean = (BannerBean) path;
                    ImageLoadBuilder.with(imageView, bannerBean.getImgUrl()).build().load();
                }
            });
            banner.setOnBannerListener(new BannerPageListener() {
                @Override
                public void onBannerClick(int position) {
                    // The position indexes into the same banners list that was passed to
                    // setImages.
                    ServiceNavigator.navigateToBanner(getActivity(), banners.get(position));
                }
            });
            banner.start();
        }
    }

    @Override
    public void showPoints(String points) {
        pointsText.setVisibility(View.VISIBLE);
        pointsText.setText(points + getString(R.string.point_available));
    }
}
