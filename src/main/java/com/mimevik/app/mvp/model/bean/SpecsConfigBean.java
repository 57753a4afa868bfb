package com.mimevik.app.mvp.model.bean;

import java.util.List;

/**
 * One spec dimension of a product (e.g. 颜色) with its choices, from specsConfig's "data".
 */
public class SpecsConfigBean {
    private String name;
    private List<String> value;

    public String getName() {
        return name;
    }

    /**
     * Each entry is one choice, named as the values under this dimension's key in
     * SpecsBean.productSpecs.
     */
    public List<String> getValue() {
        return value;
    }
}
