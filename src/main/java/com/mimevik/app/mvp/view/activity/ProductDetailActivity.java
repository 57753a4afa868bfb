/*
 * Shows one product's detail page and keeps a local shopping cart in step with it. initView reads
 * the cart list and order parameters from the launching Intent, binds the views and asks the
 * presenter for the detail. showProductDetail then merges the result into productBeans, fills the
 * sections, tabs and banner, and wires the quantity controls. Quantity changes from the stepper,
 * spec dialog or cart panel go through cartChangeListener, which recomputes totals via
 * updateCartSummary and broadcasts the change. goodsParams is the shared state that submitOrder
 * passes to OrderConfirmActivity.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevik.app.R;
import com.mimevik.app.dialog.DialogSpec;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.ProductDetailResult;
import com.mimevik.app.mvp.presenter.ProductDetailPresenter;
import com.mimevik.app.mvp.view.adapter.ShoppingCartAdapter;
import com.mimevik.app.widget.MyTabLayout2;
import com.mimevik.app.widget.NumberView;
import com.mimevik.app.widget.banner.Banner;
import com.mimevik.app.widget.banner.BannerConfig;
import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppWebChromeClient;
import unnamed.AppWebViewClient;
import unnamed.BannerPageListener;
import unnamed.CartChangeListener;
import unnamed.DensityUtil;
import unnamed.ImageLoadBuilder;
import unnamed.PriceFormatter;
import unnamed.ProductDetailView;
import unnamed.WebViewHelper;

public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements ProductDetailView {
    /**
     * Cart contents shared with the cart adapter and the spec dialog; each spec's size field holds
     * its chosen quantity.
     */
    List<ProductBean> productBeans;
    String productId;
    /**
     * Carries cart totals, price type and the selected spec list; its totals also seed the summary
     * when the detail first loads.
     */
    GoodsParams goodsParams;
    TextView nameText;
    TextView tagText;
    TextView priceText;
    TextView originalPriceText;
    TextView sellOutText;
    TextView addText;
    TextView timeText;
    TextView numberText;
    TextView selectSpecText;
    TextView locationText;
    TextView totalText;
    TextView amountText;
    TextView priceFlagText;
    NumberView numberView;
    MyTabLayout2 tabLayout;
    MyTabLayout2 topTabLayout;
    /**
     * Section label views, rebuilt by showSections in the same order as the tab titles, so tab
     * index i scrolls to element i.
     */
    List<View> tabTargetViews;
    NestedScrollView scrollView;
    Banner banner;
    View shoppingCartLayout;
    Button submitButton;
    RecyclerView recyclerView;
    Group introduceGroup;
    Group processGroup;
    Group facilityGroup;
    Group noticeGroup;
    Group shoppingCartGroup;
    ShoppingCartAdapter cartAdapter;
    ImageView processImage;
    ImageView facilityImage;
    /**
     * The product on this page as a cart entry; set in showProductDetail and required non-null by
     * updateCartSummary and the cart listener.
     */
    ProductBean currentProduct;
    WebView introduceWebView;
    WebView noticeWebView;
    /**
     * Price type of the items in the cart, or 0 when the cart is empty; a nonzero value that
     * differs from this product's type blocks adding it.
     */
    int priceType = 0;
    View topTabContainer;
    /**
     * Last total quantity from updateCartSummary; showShoppingCart refuses to open the panel while
     * it is 0.
     */
    int cartCount = 0;
    /**
     * Null until showProductDetail runs, so cart actions that use it assume the detail has loaded.
     */
    CartChangeListener cartChangeListener;

    private void scrollToTab(int i) {
        View tabItem = tabTargetViews.get(i);
        int[] tabLocation = new int[2];
        tabItem.getLocationOnScreen(tabLocation);
        int[] viewLocation = new int[2];
        scrollView.getLocationOnScreen(viewLocation);
        // Distance from the label to the bottom edge of the sticky tab bar; e.g. label at screen Y
        // 900, scroll view top 200 and bar height 100 scroll by 600, placing the label just under
        // the bar.
        int offset = (tabLocation[1] - (viewLocation[1] + topTabLayout.getMeasuredHeight()));
        scrollView.fling(offset);
        scrollView.smoothScrollBy(0, offset);
    }

    /**
     * Flattens the specs of every product into one list of those with a positive quantity; returns
     * null only for a null input and an empty list when nothing is chosen.
     */
    private ArrayList<SpecsBean> collectSpecs(List<ProductBean> list) {
        ArrayList<SpecsBean> specsBeanList = null;
        if (list != null) {
            specsBeanList = new ArrayList<>();
            for (ProductBean productBean : list) {
                for (SpecsBean specsBean : productBean.getSpecs()) {
                    // Specs of single-spec products (specType 0) lose their product-spec data;
                    // this changes the beans in the list itself, not copies.
                    if (productBean.getSpecType() == 0) {
                        specsBean.setProductSpecs(null);
                    }
                    if (specsBean.getSize() > 0) {
                        specsBeanList.add(specsBean);
                        // Each selected spec overwrites the order's price type, so the last
                        // product with a chosen spec decides it.
                        goodsParams.setPriceType(productBean.getPriceType());
                    }

                }
            }
        }
        return specsBeanList;
    }

    private void clearCart() {
        // Tells listeners of ACTION_CHANGE to empty their cart as well, before the local
        // quantities are zeroed.
        Intent intent = new Intent();
        intent.setAction(MallActivity.ACTION_CHANGE);
        intent.putExtra("clear", true);
        sendBroadcast(intent);
        for (ProductBean productBean : productBeans) {
            for (SpecsBean specsBean : productBean.getSpecs()) {
                specsBean.setSize(0);
            }
        }

        // Recomputes totals from the zeroed specs, which also resets this product's add button or
        // badge and broadcasts the product.
        cartChangeListener.onCartChanged(currentProduct);
        // Forces price type 0 so a product of another type can be added next.
        updateCartSummary(0, 0, 0);
        shoppingCartLayout.setVisibility(View.GONE);

    }

    private void submitOrder() {
        if (goodsParams.getMerchantBean() == null) {
            showToast("商户信息获取失败,请退出重试");
            return;
        }
        // Price type 2 orders need a positive user score before continuing.
        if (goodsParams.getPriceType() == 2 && goodsParams.getUserScore() <= 0) {
            showToastResId(R.string.no_score_tips);
            return;
        }
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        // Built at submit time so the order reflects the latest quantities; collectSpecs also
        // rewrites goodsParams' price type here.
        goodsParams.setSpecsBeanList(collectSpecs(productBeans));
        intent.putExtra("data",goodsParams);
        startActivity(intent);
    }


    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cart icon toggles the panel, the add text starts the stepper at 1, and submit closes
        // the panel before opening order confirmation.
        switch (v.getId()) {
            case R.id.iv_shopping_cart:
                showShoppingCart(productBeans, cartChangeListener);
                break;
            case R.id.tv_add:
                //添加产品到购物车
                numberView.setNumber(1);
                break;
            case R.id.btn_submit:
                shoppingCartLayout.setVisibility(View.GONE);
                submitOrder();
                break;
        }
    }

    @Override
    public ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    public void initInjector() {
        com.dorbedor.arms.mvp.ViewDefaults.initInjector(this);
    }

    /**
     * Copies only the purchase-related fields; section content such as HTML details or images is
     * not carried into the cart entry.
     */
    private ProductBean toProductBean(ProductDetailResult result) {
        ProductBean productBean = new ProductBean();
        productBean.setId(result.getId());
        productBean.setSpecType(result.getSpecType());
        productBean.setPrice(result.getPrice());
        productBean.setPriceType(result.getPriceType());
        productBean.setCategoryId(result.getCategoryId());
        productBean.setFixPrice(result.getFixPrice());
        productBean.setSpecs(result.getSpecs());
        productBean.setSpecsConfig(result.getSpecsConfig());
        productBean.setPname(result.getPname());
        productBean.setRemark(result.getRemark());
        productBean.setImgUrls(result.getImgUrls());
        productBean.setLimitNum(result.getLimitNum());
        productBean.setLimitType(result.getLimitType());
        return productBean;
    }

    /**
     * Each non-empty section is shown and adds its tab title and label together, keeping tab
     * positions and tabTargetViews aligned; empty sections are hidden and get no tab.
     */
    private void showSections(ProductDetailResult result) {
        List<String> tabList = new ArrayList<>();
        tabTargetViews = new ArrayList<>();
        if (!TextUtils.isEmpty(result.getProductDetail())) {
            introduceGroup.setVisibility(View.VISIBLE);
            tabList.add(getString(R.string.introduce));
            loadHtml(introduceWebView, result.getProductDetail());
            View introduceLabel = findViewById(R.id.tv_introduce_label);
            tabTargetViews.add(introduceLabel);
        } else {
            introduceGroup.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getUseFlow())) {
            processGroup.setVisibility(View.VISIBLE);
            tabList.add(getString(R.string.process));
            ImageLoadBuilder.with(processImage, result.getUseFlow()).build().load();
            View processLabel = findViewById(R.id.tv_process_label);
            tabTargetViews.add(processLabel);
        } else {
            processGroup.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getServiceFacility())) {
            facilityGroup.setVisibility(View.VISIBLE);
            tabList.add(getString(R.string.facility));
            ImageLoadBuilder.with(facilityImage, result.getServiceFacility()).build().load();
            View facilityLabel = findViewById(R.id.tv_facility_label);
            tabTargetViews.add(facilityLabel);
        } else {
            facilityGroup.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getPurchaseNotes())) {
            noticeGroup.setVisibility(View.VISIBLE);
            tabList.add(getString(R.string.notice));
            loadHtml(noticeWebView, result.getPurchaseNotes());
            View noticeLabel = findViewById(R.id.tv_notice_label);
            tabTargetViews.add(noticeLabel);
        } else {
            noticeGroup.setVisibility(View.GONE);
        }
        // The inline and sticky tab bars mirror each other; the position check stops the mirrored
        // performClick from bouncing back into an endless loop.
        tabLayout.setTabs(tabList, new MyTabLayout2.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int currentPosition) {
                scrollToTab(currentPosition);
                if (topTabLayout.getCurrentPosition() != currentPosition) {
                    topTabLayout.getTabView(currentPosition).performClick();
                }

            }
        });
        topTabLayout.setTabs(tabList, new MyTabLayout2.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int currentPosition) {
                scrollToTab(currentPosition);
                if (tabLayout.getCurrentPosition() != currentPosition) {
                    tabLayout.getTabView(currentPosition).performClick();
                }

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.product_detail);
        productId = getIntent().getStringExtra("id");
        // A passed-in list lets quantities chosen on the previous screen carry over; otherwise the
        // cart starts empty.
        if (getIntent().hasExtra("productBeanList")) {
            productBeans = (List<ProductBean>) getIntent().getSerializableExtra("productBeanList");
        } else {
            productBeans = new ArrayList<>();
        }
        if (getIntent().hasExtra("goodsParams")) {
            goodsParams = (GoodsParams) getIntent().getSerializableExtra("goodsParams");
            // Seeds the mixing check from the incoming cart before any quantity changes here.
            priceType = goodsParams.getPriceType();
        } else {
            goodsParams = new GoodsParams();
        }
        scrollView = findViewById(R.id.scrollView);
        banner = findViewById(R.id.banner);
        nameText = findViewById(R.id.tv_name);
        tagText = findViewById(R.id.tv_tag);
        priceText = findViewById(R.id.tv_price);
        originalPriceText = findViewById(R.id.tv_price2);
        addText = findClickableView(R.id.tv_add, true);
        sellOutText = findViewById(R.id.tv_sell_out);
        priceFlagText = findViewById(R.id.tv_price_flag);
        numberText = findViewById(R.id.tv_number);
        numberView = findViewById(R.id.numberView);
        selectSpecText = findViewById(R.id.tv_select_spec);
        timeText = findViewById(R.id.tv_time);
        locationText = findViewById(R.id.tv_location);
        tabLayout = findViewById(R.id.tabLayout);
        topTabLayout = findViewById(R.id.tabLayout_top);
        topTabContainer = findViewById(R.id.layout_tab_top);
        introduceGroup = findViewById(R.id.group_introduce);
        processGroup = findViewById(R.id.group_process);
        facilityGroup = findViewById(R.id.group_facility);
        noticeGroup = findViewById(R.id.group_notice);
        shoppingCartGroup = findViewById(R.id.group_shopping_cart);
        shoppingCartGroup.setVisibility(View.GONE);
        totalText = findViewById(R.id.tv_total);
        findClickableView(R.id.iv_shopping_cart, true);
        shoppingCartLayout = findViewById(R.id.layout_shopping_cart);
        submitButton = findClickableView(R.id.btn_submit, true);
        amountText = findViewById(R.id.tv_amount);
        // Stays disabled until updateCartSummary sees a positive total.
        submitButton.setEnabled(false);
        // The WebViews are created in code and added to container layouts, then configured before
        // any content is loaded.
        introduceWebView = new WebView(this);
        noticeWebView = new WebView(this);
        LinearLayout introduceLayout = findViewById(R.id.layout_web_introduce);
        LinearLayout noticeLayout = findViewById(R.id.layout_web_notice);
        introduceLayout.addView(introduceWebView);
        noticeLayout.addView(noticeWebView);
        setupWebView(introduceWebView);
        setupWebView(noticeWebView);
        processImage = findViewById(R.id.iv_process);
        facilityImage = findViewById(R.id.iv_facility);

        // Shows the sticky top tabs and keeps the selected tab in sync with the visible section
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // These arrays persist across scroll events; topTabLocation is measured once and then
            // reused.
            int[] topTabLocation = new int[2];
            int[] tabLocation = new int[2];
            List<int[]> targetLocations = new ArrayList<>();
            int stickyBottom = 0;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Measured lazily on the first scroll while the stored Y is still 0; stickyBottom
                // is the bottom edge of the sticky bar.
                if (topTabLocation[1] == 0) {
                    topTabLayout.getLocationOnScreen(topTabLocation);
                    stickyBottom = topTabLocation[1] + topTabLayout.getMeasuredHeight();
                }
                tabLayout.getLocationOnScreen(tabLocation);
                // The sticky bar appears once the inline tab bar reaches or passes its position,
                // and hides again when it scrolls back below it.
                if (tabLocation[1] <= topTabLocation[1]) {
                    topTabContainer.setVisibility(View.VISIBLE);
                } else {
                    topTabContainer.setVisibility(View.INVISIBLE);
                }
                int position = 0;
                targetLocations.clear();
                // Section tracking runs only with two or more sections.
                if (tabTargetViews != null && tabTargetViews.size() > 1) {
                    for (int i = 0; i < tabTargetViews.size(); i++) {
                        int[] tabLocation = new int[2];
                        tabTargetViews.get(i).getLocationOnScreen(tabLocation);
                        targetLocations.add(tabLocation);
                    }

                    // The current section is the last label at or above stickyBottom whose next
                    // label is still below it. For example, with stickyBottom 300 and labels at Y
                    // 100, 300 and 600, the result is position 1. If the last label is at or above
                    // 300, the result is the last index. If no label has reached the line, it
                    // stays 0.
                    for (int i = 0; i < targetLocations.size(); i++) {
                        if (i > 0) {
                            if (targetLocations.get(i)[1] > stickyBottom && targetLocations.get(i - 1)[1] <= stickyBottom) {
                                position = i - 1;
                                break;
                            }
                        }
                        if (i == targetLocations.size() - 1 && targetLocations.get(i)[1] <= stickyBottom) {
                            position = i;
                            break;
                        }
                    }
                    // Both bars are updated only when the inline bar's position differs from the
                    // computed one.
                    if (tabLayout.getCurrentPosition() != position) {
                        topTabLayout.setPositionOnly(position);
                        tabLayout.setPositionOnly(position);
                    }
                }
            }
        });

        // Loading starts after all views and listeners exist; the result arrives in
        // showProductDetail.
        presenter.loadDetail(productId);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_product_detail;
    }

    /**
     * detailPics is a comma-separated list of image addresses; a null value leaves the banner
     * untouched.
     */
    public void showBanner(String detailPics) {
        List<String> data = null;
        if (detailPics != null) {
            String[] pics = detailPics.split(",");
            data = Arrays.asList(pics);
        }

        if (data != null && data.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setDelayTime(5000);
            banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
            banner.setBannerAnimation(BannerConfig.pageTransformer);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.setImages(data);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    // Each banner item is treated as an image address string.
                    ImageLoadBuilder.with(imageView, (String) o).build().load();
                }
            });
            banner.setOnBannerListener(new BannerPageListener() {
                @Override
                public void onBannerClick(int position) {

                }
            });
            banner.start();
        }
    }

    /**
     * Both section WebViews share this setup.
     */
    private void setupWebView(final WebView webView) {
        try {

            WebViewHelper.init(webView, null);
            webView.setWebViewClient(new AppWebViewClient(this) {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any link starting with "http", which includes https, opens in WebActivity
                    // instead of inside the section; other schemes go to the default handling.
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(ProductDetailActivity.this.context, WebActivity.class);
                        intent.putExtra("url", url);
                        ProductDetailActivity.this.startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.setWebChromeClient(new AppWebChromeClient(this) {});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    private void loadHtml(WebView webView, String content) {
        if (content != null) {
            // A head with a device-width viewport and CSS that fits images to the width and
            // removes margins is prepended to the fragment; nothing is loaded for null content.
            webView.loadDataWithBaseURL(null, "<head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style> </head>" + content, "text/html", "utf-8", null);
            webView.getSettings().setTextZoom(80);
        }

    }

    @Override
    public void showProductDetail(ProductDetailResult result) {
        // Fills in missing product id and name on each spec so cart entries and broadcasts can
        // identify their product.
        for (SpecsBean specsBean : result.getSpecs()) {
            if (specsBean.getProductId() == null) {
                specsBean.setProductId(result.getId());
            }
            if (specsBean.getProductName() == null) {
                specsBean.setProductName(result.getPname());
            }
        }
        // When a cart list was passed in, the matching product's specs replace the fresh ones, so
        // quantities already chosen carry over. currentProduct is built afterwards; a product
        // that is not in the list, or an empty list, gets it added as a new entry.
        if (productBeans.size() != 0) {
            boolean inCart = false;
            for (ProductBean productBean : productBeans) {
                if (productBean.getId().equals(result.getId())) {
                    result.setSpecs(productBean.getSpecs());
                    inCart = true;
                    break;
                }
            }
            currentProduct = toProductBean(result);
            if (!inCart) productBeans.add(currentProduct);
        } else {
            currentProduct = toProductBean(result);
            productBeans.add(currentProduct);
        }
        // Shows the totals brought in through goodsParams before any change is made here.
        updateCartSummary(goodsParams.getSize(), goodsParams.getAmount(), goodsParams.getPriceType());
        showSections(result);

        showBanner(result.getDetailPics());
        nameText.setText(result.getPname());
        if (TextUtils.isEmpty(result.getCharacterTags())) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(result.getCharacterTags());
        }

        // The last argument is a text size in pixels from 13dp; the struck-through original price
        // uses 11dp and the cart total 16dp.
        priceText.setText(PriceFormatter.format(result.getPrice(), result.getPriceType(), DensityUtil.dpToPx(this, 13)));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        timeText.setText("营业时间：" + result.getClosingTime());
        sellOutText.setVisibility(View.GONE);
        priceFlagText.setVisibility(View.GONE);
        // Each part gets a leading separator and the first character is then dropped; e.g. depType
        // "A", terminal "T2" and position "P" give "A，T2航站楼，P".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(result.getDepType())) {
            builder.append("，" + result.getDepType());
        }
        if (!TextUtils.isEmpty(result.getTerminal())) {
            builder.append("，" + result.getTerminal() + "航站楼");
        }
        builder.append("，" + result.getPosition());
        if (builder.length() > 0) {
            builder.replace(0, 1, "");
        }
        locationText.setText(builder);
        // Recomputes the whole cart on every change, replacing the changed product's specs first,
        // then updates this page's controls and broadcasts the product.
        cartChangeListener = new CartChangeListener() {
            @Override
            public void onCartChanged(ProductBean productBean) {
                int totalSize = 0;
                BigDecimal amount = new BigDecimal(0);
                for (ProductBean currentProduct : productBeans) {
                    if (currentProduct.getId().equals(productBean.getId())) {
                        currentProduct.setSpecs(productBean.getSpecs());
                    }
                    for (SpecsBean specsBean : currentProduct.getSpecs()) {
                        totalSize += specsBean.getSize();
                        // Prices go through their string form into BigDecimal to avoid binary
                        // rounding; e.g. 2 × 0.1 plus 1 × 0.2 sums to exactly 0.4.
                        BigDecimal price = new BigDecimal(String.valueOf(specsBean.getPrice()));
                        price = price.multiply(new BigDecimal(specsBean.getSize()));
                        amount = amount.add(price);
                    }
                }
                updateCartSummary(totalSize, amount.doubleValue(), productBean.getPriceType());
                // currentProduct here is the field, not the loop variable of the same name above,
                // so only changes to the product on this page touch its controls.
                if (productBean.getId().equals(currentProduct.getId())) {
                    int currentSize = 0;
                    for (SpecsBean specsBean : productBean.getSpecs()) {
                        currentSize += specsBean.getSize();
                    }
                    // Single-spec products switch between the add text and the stepper, while
                    // multi-spec products show a quantity badge next to the spec selector.
                    if (productBean.getSpecType() == 0) {
                        if (currentSize == 0) {
                            addText.setVisibility(View.VISIBLE);
                            numberView.setVisibility(View.GONE);
                        } else {
                            numberView.setNumber(currentSize);
                            addText.setVisibility(View.GONE);
                            numberView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (currentSize > 0) {
                            numberText.setText(currentSize + "");
                            numberText.setVisibility(View.VISIBLE);
                        } else {
                            numberText.setVisibility(View.GONE);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.setAction(MallActivity.ACTION_CHANGE);
                intent.putExtra("productBean", productBean);
                sendBroadcast(intent);
            }
        };
        if (result.getFixPrice() > 0) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText(PriceFormatter.format(result.getFixPrice(), result.getPriceType(), DensityUtil.dpToPx(this, 11)));
        } else {
            originalPriceText.setVisibility(View.GONE);
        }
        if (result.getSpecType() == 0) {

            // Single-spec products use spec index 0 for inventory and quantity; zero inventory
            // shows sold out and hides both the stepper and the add text.
            int inventory = result.getSpecs().get(0).getInventory();
            if (inventory == 0) {
                numberView.setVisibility(View.GONE);
                addText.setVisibility(View.GONE);
                sellOutText.setVisibility(View.VISIBLE);
            } else {
                // A missing limit counts as 99; e.g. limit 5 with inventory 3 gives max 3 and
                // limit_tips3, and limit 5 with inventory 8 gives max 5 and limit_tips2.
                int limit = result.getLimitNum() == null ? 99 : Integer.valueOf(result.getLimitNum());
                int maxNumber = Math.min(limit, inventory);
                numberView.setMaxNumber(maxNumber);
                String limitTips;
                if (maxNumber <= 0) {
                    limitTips = getString(R.string.limit_tips1);
                } else if (maxNumber == limit) {
                    limitTips = getString(R.string.limit_tips2);
                } else {
                    limitTips = getString(R.string.limit_tips3);
                }
                numberView.setLimitTips(limitTips);
                numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
                    @Override
                    public void onNumberChange(int number) {

                        // Adding is refused while the cart holds items of another price type, and
                        // the stepper is reset to 0.
                        if (number > 0 && priceType > 0 && priceType != result.getPriceType()) {
                            showToast("不能同时购买不同类型商品");
                            numberView.setNumber(0);
                            return;
                        }
                        // Acts only on a real change, so setting the stepper to the quantity it
                        // already has does not recompute or broadcast.
                        if (currentProduct.getSpecs().get(0).getSize() != number) {
                            currentProduct.getSpecs().get(0).setSize(number);
                            if (cartChangeListener != null) {
                                cartChangeListener.onCartChanged(currentProduct);
                            }
                        }
                    }
                });
                // Restores the quantity carried over from the cart list.
                numberView.setNumber(result.getSpecs().get(0).getSize());

                if (result.getSpecs().get(0).getSize() > 0) {
                    addText.setVisibility(View.GONE);
                    numberView.setVisibility(View.VISIBLE);
                } else {
                    addText.setVisibility(View.VISIBLE);
                    numberView.setVisibility(View.GONE);
                }
            }
            selectSpecText.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
        } else {
            addText.setVisibility(View.GONE);
            // INVISIBLE keeps the stepper's space in the layout while the spec selector is used
            // instead.
            numberView.setVisibility(View.INVISIBLE);
            selectSpecText.setVisibility(View.VISIBLE);
            int totalSize = 0;
            for (SpecsBean specsBean : result.getSpecs()) {
                totalSize += specsBean.getSize();
            }
            if (totalSize > 0) {
                numberText.setVisibility(View.VISIBLE);
                numberText.setText("" + totalSize);
            } else {
                numberText.setVisibility(View.GONE);
            }
            selectSpecText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same price-type check as the stepper, done before opening the spec
                    // dialog.
                    if (priceType > 0 && priceType != result.getPriceType()) {
                        showToast("不能同时购买不同类型商品");
                        return;
                    }
                    new DialogSpec(context, currentProduct, cartChangeListener).showDialog();
                }
            });
        }
    }

    /**
     * Must run after currentProduct is set, because it compares its price type at the end.
     */
    public void updateCartSummary(int totalSize, double amount, int productPriceType) {
        cartCount = totalSize;
        totalText.setText(totalSize + "");
        if (totalSize > 0) {
            totalText.setVisibility(View.VISIBLE);
        } else {
            totalText.setVisibility(View.GONE);
        }
        if (totalSize > 0) {
            // The cart's price type follows the product just changed when the cart has items, and
            // falls back to 0 when it is empty.
            priceType = productPriceType;
            amountText.setText(PriceFormatter.format(amount, productPriceType, DensityUtil.dpToPx(this, 16)));
            submitButton.setEnabled(true);
        } else {
            priceType = 0;
            amountText.setText("");
            submitButton.setEnabled(false);
            shoppingCartLayout.setVisibility(View.GONE);
        }
        // goodsParams keeps the totals so a later submit or reload sees the same numbers.
        goodsParams.setPriceType(priceType);
        goodsParams.setSize(totalSize);
        goodsParams.setAmount(amount);
        // The cart bar is hidden when the cart holds another price type than this product; e.g. a
        // cart of type 2 items viewed on a type 1 product.
        if (currentProduct.getPriceType() != priceType) {
            shoppingCartGroup.setVisibility(View.GONE);
            totalText.setVisibility(View.GONE);
        } else if (totalSize > 0) {
            shoppingCartGroup.setVisibility(View.VISIBLE);
        }
    }

    private void showShoppingCart(List<ProductBean> productBeans, CartChangeListener cartChangeListener) {
        // Toggles the panel: an empty cart or an open panel closes it.
        if (cartCount == 0 || shoppingCartLayout.getVisibility() == View.VISIBLE) {
            shoppingCartLayout.setVisibility(View.GONE);
        } else {
            // The list view is found and given a layout manager once, then reused.
            if (recyclerView == null) {
                recyclerView = findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }

            // A new adapter is built on each opening over the shared cart list, so changes in the
            // panel reach the same beans through the listener.
            cartAdapter = new ShoppingCartAdapter(this, productBeans, cartChangeListener);
            recyclerView.setAdapter(cartAdapter);
            TextView clearText = findViewById(R.id.tv_clear);
            clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCart();
                }
            });
            shoppingCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoppingCartLayout.setVisibility(View.GONE);
                }
            });
            // The panel opens only when at least one spec has a positive quantity.
            List<SpecsBean> list = collectSpecs(productBeans);
            if (list != null && list.size() > 0) {
                cartAdapter.setNewData(list);
                shoppingCartLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
