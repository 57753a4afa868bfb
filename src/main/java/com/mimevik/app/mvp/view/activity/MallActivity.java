/*
 * Runs a merchant shop page: it loads the merchant, then its products, optionally the user's
 * points, and builds tabs for goods, points-priced goods and merchant details with a shopping cart
 * overlay. The chain is initData, presenter.loadMerchantInfo, onMerchantInfo,
 * loadMerchantProducts, onMerchantProducts, then setupPages, with loadUserScore inserted when
 * points goods exist and the user is logged in. Cart state lives in cartCount, priceType and
 * goodsParams, written by updateCart and by the ACTION_CHANGE receiver, and priceType decides
 * which goods fragment currentCartFragment returns. submitOrder packs goodsParams with the chosen
 * specs and starts OrderConfirmActivity.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.MallCouponBean;
import com.mimevik.app.mvp.model.bean.MerchantBean;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.MerchantInfoResult;
import com.mimevik.app.mvp.model.result.MerchantProductResult;
import com.mimevik.app.mvp.model.result.ScoreResult;
import com.mimevik.app.mvp.presenter.MerchantPresenter;
import com.mimevik.app.mvp.view.adapter.ShoppingCartAdapter;
import com.mimevik.app.mvp.view.adapter.TabFragmentPagerAdapter;
import com.mimevik.app.mvp.view.fragment.MerchantGoodsFragment;
import com.mimevik.app.mvp.view.fragment.MerchantInfoFragment;
import com.mimevik.app.widget.MyTabLayout;
import com.mimevik.app.widget.banner.Banner;
import com.mimevik.app.widget.banner.BannerConfig;
import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.ApiClient;
import unnamed.BannerPageListener;
import unnamed.CartChangeListener;
import unnamed.DensityUtil;
import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;
import unnamed.MerchantView;
import unnamed.PhoneUtils;
import unnamed.PriceFormatter;
import unnamed.UserManager;

public class MallActivity extends BaseActivity<MerchantPresenter> implements MerchantView {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MyTabLayout tabLayout;
    Banner banner;
    ViewPager viewPager;
    TextView tvTotal;
    Group shoppingCartGroup;
    TextView tvContact;
    TextView tvAmount;
    Button btnSubmit;
    ShoppingCartAdapter cartAdapter;
    View shoppingCartLayout;
    /**
     * Pages in tab order, built by setupPages: goods if any, points goods if shown, then merchant
     * info last.
     */
    List<Fragment> fragments;
    /**
     * Products reply kept for setupPages, which may run again after a later points fetch.
     */
    MerchantProductResult productResult;
    int currentPage;
    /**
     * Item count last passed to updateCart; 0 keeps the cart bar hidden when pages change.
     */
    int cartCount = 0;
    /**
     * Order payload filled across the page (merchant, points balance, price type, count, amount,
     * spec list) and handed to OrderConfirmActivity.
     */
    GoodsParams goodsParams = new GoodsParams();
    /**
     * Price type of the current cart, 0 when empty; currentCartFragment picks the goods fragment
     * whose price type matches it.
     */
    int priceType;
    /**
     * Keeps onResume from fetching points more than once.
     */
    boolean hasLoadedScore;
    /**
     * Points balance from the last successful fetch; it stays 0 until then, and submitOrder
     * refuses points-priced carts while it is not positive.
     */
    double userScore;
    /**
     * Action of the in-app broadcast this page listens for; the extras "productBean" and "clear"
     * choose what it does.
     */
    public static String ACTION_CHANGE = "action_change";
    /**
     * On "productBean", priceType is set from the sent product before currentCartFragment is
     * called, so the lookup lands in the fragment for that price type. The product with the same
     * id then gets the sent specs, and the fragment's summary listener is told. On "clear",
     * selection and cart are reset and the panel hidden; both extras may arrive in one intent.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_CHANGE)) {

                if (intent.hasExtra("productBean")) {
                    ProductBean intentProductBean = (ProductBean) intent.getSerializableExtra("productBean");
                    priceType = intentProductBean.getPriceType();
                    ProductBean productBean = null;
                    for (ProductBean product : currentCartFragment().getProducts()) {
                        if (product.getId().equals(intentProductBean.getId())) {
                            product.setSpecs(intentProductBean.getSpecs());
                            productBean = product;
                            break;
                        }
                    }

                    if (productBean != null) {
                        currentCartFragment().getSummaryListener().onCartChanged(productBean);
                    }

                }

                if (intent.hasExtra("clear")) {
                    currentCartFragment().resetSelection();
                    updateCart(0, 0, 0);
                    shoppingCartLayout.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * On success the balance is stored in the field and in goodsParams, and the pages are rebuilt;
     * the points tab appears when the balance is positive or the user is an employee (flag 1).
     */
    private void loadUserScore() {
        ApiClient.fetchIntegral(this, true, new ApiClient.ApiCallback() {
            @Override
            public void onFailure() {
                MallActivity.this.showToast("页面初始化失败，请退出页面重试");
            }

            @Override
            public void onSuccess(Object object) {
                ScoreResult scoreResult = (ScoreResult) object;
                userScore = scoreResult.getValue();
                goodsParams.setUserScore(userScore);
                setupPages(userScore > 0 || UserManager.getUserInfo().getIsEmployee() == 1);
            }
        });
    }


    /**
     * Maps merchant types 1 to 4 to a bracketed type label; for example, type 2 uses arrType[1],
     * the food string, in parentheses. Any other value gives an empty suffix.
     */
    private String getTypeSuffix(int merchantType) {
        int[] arrType = new int[]{R.string.lounge, R.string.food, R.string.retail, R.string.speciality};
        if (merchantType > 0 && merchantType <= 4) {
            return "(" + getString(arrType[(merchantType - 1)]) + ")";
        } else {
            return "";
        }
    }

    /**
     * Gathers each spec with size above 0 across the products into a new list, or returns null for
     * a null list; specs of products with spec type 0 get productSpecs cleared in place.
     * goodsParams ends with the price type of the last product that had a chosen spec. For
     * example, A (type 1, sizes 2 and 0) and B (type 2, size 0) give one spec and price type 1.
     */
    private ArrayList<SpecsBean> collectSpecs(List<ProductBean> products) {
        ArrayList<SpecsBean> specsBeanList = null;

        if (products != null) {

            specsBeanList = new ArrayList<>();
            for (ProductBean productBean : products) {
                for (SpecsBean specsBean : productBean.getSpecs()) {
                    if (productBean.getSpecType() == 0) {
                        specsBean.setProductSpecs(null);
                    }

                    if (specsBean.getSize() > 0) {
                        specsBeanList.add(specsBean);
                        goodsParams.setPriceType(productBean.getPriceType());
                    }
                }
            }
        }

        return specsBeanList;
    }

    private void showCoupons(List<MallCouponBean> mallCouponBeans) {
        ViewGroup layout = findViewById(R.id.layout_coupon);
        // The container is emptied and hidden first, so a repeat call does not stack views and
        // stays hidden when no cash coupon is found.
        layout.removeAllViews();
        layout.setVisibility(View.GONE);

        if (mallCouponBeans != null) {

            for (final MallCouponBean coupon : mallCouponBeans) {
                final View couponView = View.inflate(this, R.layout.item_get_coupon, null);
                final TextView valueView = couponView.findViewById(R.id.tv_coupon_value);
                final TextView typeView = couponView.findViewById(R.id.tv_coupon_type);
                final TextView actionView = couponView.findViewById(R.id.tv_coupon_get);
                // Only coupon type 1 is shown; other types are skipped before any listener is
                // attached.
                if (coupon.getCouponType() == 1) {
                    layout.setVisibility(View.VISIBLE);
                    layout.addView(couponView);
                    couponView.setBackgroundResource(R.drawable.icon_cash_coupon);
                    valueView.setText(PriceFormatter.sizeSpan("¥" + NumberUtils.format(coupon.getAmount()), 0, 1, DensityUtil.dpToPx(this, 10.0F)));
                    typeView.setText("代金券");
                    actionView.setText("领");
                    // The view was inflated without a parent, so its layout params exist only
                    // after addView; the cast relies on layout_coupon being a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) couponView.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dpToPx(this, 10.0F);
                } else {
                    continue;
                }

                couponView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to login instead of claiming; a claim's
                        // outcome arrives in onReceiveCoupon.
                        if (UserManager.isLoggedIn()) {
                            presenter.receiveCoupon(coupon.getId());
                        } else {
                            UserManager.gotoLogin();
                        }

                    }
                });
            }
        }

    }

    /**
     * Returns the goods fragment whose getPriceType equals the activity's priceType; with no
     * match, such as priceType 0 for an empty cart, it falls back to the first page.
     */
    private MerchantGoodsFragment currentCartFragment() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof MerchantGoodsFragment) {
                MerchantGoodsFragment goodsFragment = (MerchantGoodsFragment) fragment;
                if (goodsFragment.getPriceType() == getPriceType()) {
                    return goodsFragment;
                }
            }
        }
        return (MerchantGoodsFragment) fragments.get(0);
    }

    private void submitOrder() {
        // The merchant must have loaded through onMerchantInfo, and a points-priced cart (type 2)
        // also needs a positive balance.
        if (goodsParams.getMerchantBean() == null) {
            showToast("商户信息获取失败,请退出重试");
            return;
        }

        if (goodsParams.getPriceType() == 2 && userScore <= 0) {
            showToastResId(R.string.no_score_tips);
            return;
        }
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        // The spec list is rebuilt from the current fragment at submit time, which also resets
        // goodsParams' price type from the chosen specs.
        goodsParams.setSpecsBeanList(collectSpecs(currentCartFragment().getProducts()));
        intent.putExtra("data", goodsParams);
        startActivity(intent);
    }

    /**
     * Shows a single image in the banner with a 6000 ms delay and a circle indicator on the right;
     * images load through ImageLoadBuilder.
     */
    public void showBanner(String imageUrl) {
        List<String> bannerList = new ArrayList<>();
        bannerList.add(imageUrl);
        if (bannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setDelayTime(6000);
            banner.setBannerStyle(BannerConfig.INDICATOR_CIRCLE);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.setImages(bannerList);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    ImageLoadBuilder.with(imageView, (String) path).build().load();
                }
            });
            banner.setOnBannerListener(new BannerPageListener() {
                @Override
                public void onBannerClick(int position) {

                }
            });
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }


    /**
     * With the cart panel open, Back closes it instead of leaving the page.
     */
    @Override
    public void onBackPressed() {

        if (shoppingCartLayout.getVisibility() == View.VISIBLE) {
            shoppingCartLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contact:
                // tvContact is made visible in onMerchantInfo only when the merchant has a phone
                // number.
                PhoneUtils.call(this, goodsParams.getMerchantBean().getPhone());
                break;
            case R.id.tv_customer:
                ServiceNavigator.openMemberCenter(this);
                break;
            case R.id.iv_shopping_cart:
                showShoppingCart(currentCartFragment().getProducts(), currentCartFragment().getSummaryListener());
                break;
            case R.id.btn_submit:
                // The panel is hidden before submitOrder's checks, so it stays closed even when
                // submission is refused.
                shoppingCartLayout.setVisibility(View.GONE);
                submitOrder();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered at the start of initData, before its early return on bad
        // parameters.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasLoadedScore starts as the login state from initData, so this fetch runs only for a
        // user who logged in after the page opened, and only once.
        if (!hasLoadedScore && UserManager.isLoggedIn()) {
            hasLoadedScore = true;
            loadUserScore();
        }
    }

    public GoodsParams getGoodsParams() {
        return goodsParams;
    }

    public int getPriceType() {
        return priceType;
    }

    /**
     * Builds fragments and titles in the same order, binds them to the ViewPager and tab layout,
     * then fills each page. The goods tab needs at least one product, and the points tab needs
     * hasScoreBuy and at least one points product. For example, products without points products
     * give the titles goods and merchant on pages 0 and 1.
     */
    private void setupPages(boolean hasScoreBuy) {
        fragments = new ArrayList<>();
        List<String> titleData = new ArrayList<>();
        List<ProductBean> goodsData = productResult.getProducts();
        MerchantGoodsFragment goodsFragment = null;
        if (goodsData != null && productResult.getProducts().size() > 0) {
            titleData.add(getString(R.string.goods));
            goodsFragment = MerchantGoodsFragment.newInstance(1, null);
            fragments.add(goodsFragment);
        }

        MerchantGoodsFragment scoreFragment = null;
        if (hasScoreBuy && productResult.getProductsForIntegral() != null &&
                productResult.getProductsForIntegral().size() > 0) {
            titleData.add(getString(R.string.score_mall));
            scoreFragment = MerchantGoodsFragment.newInstance(2, "剩余积分：" +
                    NumberUtils.format(userScore));
            fragments.add(scoreFragment);
        }
        titleData.add(getString(R.string.merchant));
        MerchantInfoFragment infoFragment = new MerchantInfoFragment();
        fragments.add(infoFragment);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleData));
        // A limit of 3 keeps all pages, at most three, alive while switching.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setSelectColor(0xFF222222);
        tabLayout.setUnSelectColor(0xFFA7A7A7);
        tabLayout.setTextSizes(16, 16);
        tabLayout.bindViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                if (fragments.get(i).getClass() == MerchantInfoFragment.class) {
                    shoppingCartGroup.setVisibility(View.GONE);
                    tvTotal.setVisibility(View.GONE);
                } else {
                    if (cartCount > 0) {
                        shoppingCartGroup.setVisibility(View.VISIBLE);
                        tvTotal.setVisibility(View.VISIBLE);
                    } else {
                        tvTotal.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        infoFragment.showInfo(goodsParams.getMerchantBean());
        if (goodsFragment != null) {
            goodsFragment.bindData(productResult.getCategory(), productResult.getProducts());
        }
        if (scoreFragment != null) {
            scoreFragment.bindData(productResult.getCategory(), productResult.getProductsForIntegral());
        }

    }


    @Override
    public MerchantPresenter createPresenter() {
        return new MerchantPresenter(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A user logged in at start gets points through onMerchantProducts, so onResume is told
        // not to load them again.
        hasLoadedScore = UserManager.isLoggedIn();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE);
        // Not exported, so only broadcasts from within this app reach the receiver.
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        MerchantBean merchantBean = new MerchantBean();
        // A "data" extra supplies a MerchantBean, and a "code" extra sets its merchant number.
        if (getIntent().hasExtra("data")) {
            merchantBean = (MerchantBean) getIntent().getSerializableExtra("data");
        }
        String merchantNum = null;
        if (getIntent().hasExtra("code")) {
            merchantNum = getIntent().getStringExtra("code");
            merchantBean.setMerchantNumber(merchantNum);
        }

        if (merchantBean == null && merchantNum == null) {
            showToast("参数错误");
            finish();
            return;
        }

        // Early title from the passed merchant; onMerchantInfo sets it again from loaded data.
        if (merchantBean.getMerchantName() != null) {
            setTitle(merchantBean.getMerchantName() + getTypeSuffix(merchantBean.getMerchantType()));
        }

        banner = findViewById(R.id.banner);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        shoppingCartGroup = findViewById(R.id.group_shopping_cart);
        shoppingCartGroup.setVisibility(View.GONE);
        tvTotal = findViewById(R.id.tv_total);
        findClickableView(R.id.iv_shopping_cart, true);
        shoppingCartLayout = findViewById(R.id.layout_shopping_cart);
        btnSubmit = findClickableView(R.id.btn_submit, true);
        tvContact = findClickableView(R.id.tv_contact, true);
        findClickableView(R.id.tv_customer, true);
        tvAmount = findViewById(R.id.tv_amount);
        // Submit stays disabled until updateCart receives a positive count.
        btnSubmit.setEnabled(false);
        showBanner(merchantBean.getCoverImg());
        // Starts the load chain; the pages below the header are built only from replies that
        // follow.
        presenter.loadMerchantInfo(merchantBean.getMerchantNumber());

    }


    @Override
    public void onMerchantProducts(MerchantProductResult result) {
        // Without a result there is nothing to build the pages from.
        if (result == null) {
            return;
        }
        productResult = result;

        // Without points products the flag has no effect, as setupPages adds no points tab. A
        // logged-in user fetches points first so the tab can depend on the balance; a guest gets
        // no points tab.
        if (result != null && (result.getProductsForIntegral() == null || productResult.getProductsForIntegral().size() == 0)) {
            setupPages(true);
        } else if (UserManager.isLoggedIn()) {
            loadUserScore();
        } else {
            setupPages(false);
        }


    }

    @Override
    public void onMerchantInfo(MerchantInfoResult result) {

        // A missing merchant leaves the page as initialised, and products are never requested.
        if (result != null && result.getMerchant() != null) {
            goodsParams.setMerchantBean(result.getMerchant());
            showBanner(goodsParams.getMerchantBean().getCoverImg());
            showCoupons(result.getMallCouponList());
            // Products are requested only after the merchant is stored in goodsParams, since
            // setupPages hands that merchant to the info tab.
            presenter.loadMerchantProducts(goodsParams.getMerchantBean().getMerchantNumber());
            setTitle(result.getMerchant().getMerchantName() + getTypeSuffix(result.getMerchant().getMerchantType()));
            if (!TextUtils.isEmpty(result.getMerchant().getPhone())) {
                tvContact.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onReceiveCoupon(boolean result) {
        if (result) {
            showToast("领取成功~");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_merchant;
    }

    /**
     * Stores the count, shows or hides the badge and cart bar, and for a positive count keeps the
     * price type and formatted total and enables submit. A count of 0 resets priceType to 0,
     * clears the total, disables submit and closes the panel. Values are mirrored into
     * goodsParams; for example, updateCart(2, 30.0, 1) sets size 2, amount 30.0 and price type 1.
     */
    public void updateCart(int count, double totalAmount, int priceType) {
        cartCount = count;
        tvTotal.setText(count + "");
        if (count > 0) {
            tvTotal.setVisibility(View.VISIBLE);
            shoppingCartGroup.setVisibility(View.VISIBLE);
        } else {
            tvTotal.setVisibility(View.GONE);
            shoppingCartGroup.setVisibility(View.GONE);
        }

        if (count > 0) {
            this.priceType = priceType;
            tvAmount.setText(PriceFormatter.format(totalAmount, priceType,
                    DensityUtil.dpToPx(MallActivity.this, 16.0F)));
            btnSubmit.setEnabled(true);
        } else {
            this.priceType = 0;
            tvAmount.setText("");
            btnSubmit.setEnabled(false);
            shoppingCartLayout.setVisibility(View.GONE);
        }

        goodsParams.setPriceType(this.priceType);
        goodsParams.setSize(count);
        goodsParams.setAmount(totalAmount);
    }


    /**
     * Toggles the cart panel: it closes when open or when the cart is empty. Otherwise it gets a
     * fresh adapter plus clear and dismiss handlers, and it opens only if at least one spec has a
     * positive size.
     */
    private void showShoppingCart(List<ProductBean> products, CartChangeListener cartChangeListener) {
        if (cartCount == 0 || shoppingCartLayout.getVisibility() == View.VISIBLE) {
            shoppingCartLayout.setVisibility(View.GONE);
        } else {

            if (recyclerView == null) {
                recyclerView = findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }

            cartAdapter = new ShoppingCartAdapter(this, products, cartChangeListener);
            recyclerView.setAdapter(cartAdapter);
            TextView tvClear = findViewById(R.id.tv_clear);
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing resets the fragment's selection first, then the cart through
                    // updateCart, which also closes the panel.
                    currentCartFragment().resetSelection();
                    updateCart(0, 0, 0);
                    shoppingCartLayout.setVisibility(View.GONE);
                }
            });

            shoppingCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoppingCartLayout.setVisibility(View.GONE);
                }
            });

            List<SpecsBean> specsBeans = collectSpecs(products);

            if (specsBeans != null && specsBeans.size() > 0) {
                cartAdapter.setNewData(specsBeans);
                shoppingCartLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
