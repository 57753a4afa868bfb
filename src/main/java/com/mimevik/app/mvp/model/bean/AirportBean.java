package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

/**
 * One airport of the airport list; passed back to the flight search as the "data" extra.
 */
public class AirportBean implements Serializable {
    //机场名称
    private String name;
    //分组字母
    private String sort;
    //三字码
    private String threeCode;
    //国家
    private String country;

    /**
     * Getters only. Nothing in this class changes a field once the object is filled.
     */
    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    /**
     * threeCode is the airport code used to query flights; name is only for display.
     */
    public String getThreeCode() {
        return threeCode;
    }

    public String getCountry() {
        return country;
    }
}
