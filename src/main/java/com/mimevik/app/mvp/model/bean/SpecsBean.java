package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

/**
 * One spec of a product; size is the quantity in the client's cart, not a server value.
 */
public class SpecsBean implements Serializable {
    //规格id, sent back in the price and order bodies
    private String id;
    private String productId;
    private String productName;
    /**
     * JSON object text such as {"颜色":"红"}; null for a single-spec product.
     */
    private String productSpecs;
    private double price;
    private double fixPrice;
    //购物车数量
    private int size;
    //库存
    private int inventory;
    private String imgUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSpecs() {
        // Null means single-spec. Check for null before parsing this as a JSON object.
        return productSpecs;
    }

    public void setProductSpecs(String productSpecs) {
        this.productSpecs = productSpecs;
    }

    /**
     * price and fixPrice are both server values in doubles; round them when showing.
     */
    public double getPrice() {
        return price;
    }

    public double getFixPrice() {
        return fixPrice;
    }

    public int getSize() {
        return size;
    }

    /**
     * size is the client's own cart quantity. Setting it changes only this object.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * inventory is read-only here. The client has no setter for stock.
     */
    public int getInventory() {
        return inventory;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
