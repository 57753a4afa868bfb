/*
 * Package-private holder with no methods; only same-package code can touch its fields.
 */
package com.mimevik.app.mvp.model.bean;

class ShoppingBean {

    String id;
    String productName; // 商品名字
    String productId;
    int size; // 购物车数量
}
