/*
 * Shows a merchant's goods as two linked lists: categories on the left, and products on the right
 * grouped under sticky category headers. The host creates the fragment with newInstance and, once
 * the view exists, calls bindData with categories and products. bindData builds the adapters, the
 * cart listener and the scroll links between the two lists. When the goods adapter reports a cart
 * change, the listener recounts that category's quantity and amount and pushes grand totals to
 * MallActivity. resetSelection, getProducts and getSummaryListener expose or clear that state and
 * need bindData to have run first.
 */
package com.mimevik.app.mvp.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbedor.arms.mvp.BasePresenter;
import com.dorbedor.arms.mvp.IView;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.CategoryBean;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.SpecsBean;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.ProductDetailActivity;
import com.mimevik.app.mvp.view.adapter.MerchantCategoryAdapter;
import com.mimevik.app.mvp.view.adapter.MerchantGoodsAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.CartChangeListener;
import unnamed.DensityUtil;
import com.gavin.com.library.listener.GroupListener;

public class MerchantGoodsFragment extends BaseFragment<BasePresenter>
        implements IView {
    RecyclerView leftList;
    RecyclerView rightList;

    /**
     * Overwritten from the arguments in initView. Passed to the category adapter and sent with
     * every cart update.
     */
    int priceType = 1;
    String scoreDesc;
    List<CategoryBean> categories;
    List<ProductBean> products;
    MerchantCategoryAdapter categoryAdapter;
    MerchantGoodsAdapter goodsAdapter;
    CartChangeListener summaryListener;

    public static MerchantGoodsFragment newInstance(int priceType, String scoreDesc) {
        MerchantGoodsFragment fragment = new MerchantGoodsFragment();
        Bundle args = new Bundle();
        args.putInt("priceType", priceType);
        args.putString("scoreDes", scoreDesc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Zeroes every spec quantity and every category's count and amount, then redraws both lists.
     * MallActivity's cart totals are not updated here.
     */
    public void resetSelection() {
        for (ProductBean bean : products) {
            List<SpecsBean> beanList = bean.getSpecs();
            for (SpecsBean spec : beanList) {
                spec.setSize(0);
            }
        }
        for (CategoryBean bean : categories) {
            bean.setSize(0);
            bean.setAmount(0);
        }
        goodsAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    public CartChangeListener getSummaryListener() {
        return summaryListener;
    }

    public int getPriceType() {
        return priceType;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_goods, container, false);
    }

    /**
     * Arguments are read without a null check, so the fragment must be created through
     * newInstance. A null score description hides the score line.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        leftList = findView(R.id.recyclerView_left);
        rightList = findView(R.id.recyclerView_right);
        TextView scoreView = findView(R.id.tv_score);
        Bundle args = getArguments();
        priceType = args.getInt("priceType");
        scoreDesc = args.getString("scoreDes");
        if (scoreDesc != null) {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setText(scoreDesc);
        } else {
            scoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only categories that have at least one product, in their original order, so every
     * left-hand row has a product to scroll to.
     */
    public void bindData(List<CategoryBean> categoryList, List<ProductBean> productList) {
        this.categories = new ArrayList<>();
        for (CategoryBean category : categoryList) {
            String categoryId = category.getId();
            for (ProductBean bean : productList) {
                if (categoryId.equals(bean.getCategoryId())) {
                    categories.add(category);
                    break;
                }
            }
        }
        // Kept by reference: the cart listener, the click handlers and the sticky headers all
        // index into this same list.
        products = productList;
        summaryListener = new CartChangeListener() {
            @Override
            public void onCartChanged(ProductBean product) {
                goodsAdapter.notifyDataSetChanged();
                // Handles a null product without calling getCategoryId on it.
                String changedCategoryId = product != null ? product.getCategoryId() : "";
                int total = 0;
                BigDecimal totalAmount = new BigDecimal(0);
                for (CategoryBean category : categories) {
                    if (changedCategoryId.equals(category.getId())) {
                        int size = 0;
                        BigDecimal categoryAmount = new BigDecimal(0);
                        for (int i = 0; i < productList.size(); i++) {
                            ProductBean productBean = productList.get(i);
                            if (!changedCategoryId.equals(productBean.getCategoryId())) {
                                continue;
                            }
                            for (SpecsBean spec : productBean.getSpecs()) {
                                size += spec.getSize();
                                // Prices go through String.valueOf into BigDecimal, so the
                                // double's decimal text is multiplied and summed exactly rather
                                // than carrying binary rounding error.
                                categoryAmount = categoryAmount.add(
                                        new BigDecimal(String.valueOf(spec.getPrice())).multiply(
                                                new BigDecimal(spec.getSize())));
                            }
                        }
                        category.setSize(size);
                        category.setAmount(categoryAmount.doubleValue());
                        categoryAdapter.notifyDataSetChanged();
                    }
                    // total and totalAmount accumulate every category, including the one just
                    // recounted, and are then sent to MallActivity together with the price type.
                    // The host must be a MallActivity.
                    total += category.getSize();
                    totalAmount = totalAmount.add(new BigDecimal(String.valueOf(category.getAmount())));
                }
                ((MallActivity) getActivity()).updateCart(total, totalAmount.doubleValue(),
                        priceType);
            }
        };
        goodsAdapter = new MerchantGoodsAdapter(getActivity(), summaryListener);
        categoryAdapter = new MerchantCategoryAdapter(getActivity(), priceType);

        leftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightList.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftList.setAdapter(categoryAdapter);
        rightList.setAdapter(goodsAdapter);
        categoryAdapter.setNewData(categories);
        goodsAdapter.setNewData(productList);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MallActivity activity = (MallActivity) getActivity();
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The whole product list is cast to ArrayList for the extra, so the list given to
                // bindData must be an ArrayList at runtime.
                intent.putExtra("id", productList.get(position).getId());
                intent.putExtra("goodsParams", activity.getGoodsParams());
                intent.putExtra("productBeanList", (ArrayList) productList);
                startActivity(intent);
            }
        });
        com.gavin.com.library.StickyDecoration.Builder builder = com.gavin.com.library.StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // The header text is the name of the product's category at this position. A
                // product whose category is not in the filtered list gets an empty name.
                String categoryId = productList.get(position).getCategoryId();
                for (CategoryBean bean : categories) {
                    if (categoryId.equals(bean.getId())) {
                        return bean.getCname();
                    }
                }
                return "";
            }
        });
        builder.setGroupBackground(Color.WHITE);
        builder.setGroupTextColor(0xff222222);
        builder.setGroupHeight(DensityUtil.dpToPx(getActivity(), 40));
        builder.setGroupTextSize(DensityUtil.dpToPx(getActivity(), 14));
        com.gavin.com.library.StickyDecoration decoration = builder.build();
        rightList.addItemDecoration(decoration);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped category and scrolls the right list so the category's
                // first product sits at the top.
                categoryAdapter.setSelectedPosition(position);
                String id = ((List<CategoryBean>) adapter.getData()).get(position).getId();
                for (int i = 0; i < productList.size(); i++) {
                    if (id.equals(productList.get(i).getCategoryId())) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rightList.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Category last synced to the left list. Comparing against it means the left list is
            // scrolled and reselected only when the top product's category changes, not on every
            // scroll event.
            String lastCategoryId;

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // The first visible product decides which category is highlighted and scrolled
                    // into view on the left.
                    int pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    ProductBean product = productList.get(pos);
                    String categoryId = product.getCategoryId();
                    if (!categoryId.equals(lastCategoryId)) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (categoryId.equals(categories.get(i).getId())) {
                                lastCategoryId = categoryId;
                                LinearLayoutManager layoutManager =
                                        (LinearLayoutManager) leftList.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(i, 0);
                                categoryAdapter.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initInjector() {
        ViewDefaults.initInjector(this);
    }
}
