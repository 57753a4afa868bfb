package com.mimevik.app.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the search list: itemType 1 is a result, 2 a section header; type 0 is a flight
 * number, 1 a merchant.
 */
public class SearchBean implements MultiItemEntity {
    private int itemType;
    private int type;
    private String value;
    private String id;

    /**
     * The multi-item adapter picks the row layout by this value: 1 for a result, 2 for a section
     * header.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    /**
     * type tells flight-number results (0) apart from merchant results (1).
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
