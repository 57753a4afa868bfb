/*
 * Holds a merchant's category list plus two ProductBean lists, products and productsForIntegral.
 * Unlike MerchantProductListResult, it also carries the categories and does not implement
 * Serializable, so it cannot be passed where a Serializable is required. Each list is null until
 * set.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.CategoryBean;
import com.mimevik.app.mvp.model.bean.ProductBean;

import java.util.List;

public class MerchantProductResult
{

    List<CategoryBean> category;

    List<ProductBean> products;

    List<ProductBean> productsForIntegral;

    public List<CategoryBean> getCategory()
    {
        return category;
    }

    public List<ProductBean> getProducts()
    {
        return products;
    }

    public List<ProductBean> getProductsForIntegral()
    {
        return productsForIntegral;
    }

    public void setCategory(List<CategoryBean> category)
    {
        this.category = category;
    }

    public void setProducts(List<ProductBean> products)
    {
        this.products = products;
    }

    public void setProductsForIntegral(List<ProductBean> productsForIntegral)
    {
        this.productsForIntegral = productsForIntegral;
    }
}
