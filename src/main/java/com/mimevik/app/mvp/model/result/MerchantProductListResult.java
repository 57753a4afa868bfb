/*
 * Holds two ProductBean lists, products and productsForIntegral, as one serializable result. Both
 * lists are kept by reference. For serialization to succeed, every ProductBean in them must itself
 * be serializable.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.ProductBean;

import java.io.Serializable;
import java.util.List;

public class MerchantProductListResult implements Serializable
{
    List<ProductBean> products;

    List<ProductBean> productsForIntegral;

    public List<ProductBean> getProducts()
    {
        return products;
    }

    public List<ProductBean> getProductsForIntegral()
    {
        return productsForIntegral;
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
